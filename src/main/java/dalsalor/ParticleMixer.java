/*
 * Runs explosion and debris effects started by events. "explosion" adds an Explosion at the R2v in
 * the message using BOOM_IMAGE and 25, and "debris" adds Debris using SHIP_DEBRIS and 3000. The
 * static images must be set before such events arrive. update drops finished effects and advances
 * the others, and render draws all explosions and then all debris.
 */
package dalsalor;

import java.util.ArrayList;

import mako5.evnt.RealTime;
import mako5.gfx.DefaultImage;
import mako5.gfx.Render;
import mako5.math.R2v;

import static org.lwjgl.opengl.GL11.*;

public class ParticleMixer implements Render,RealTime,Inbox{
  public static DefaultImage BOOM_IMAGE=null;
  public static DefaultImage[] SHIP_DEBRIS=null;
  private ArrayList<Explosion> explosions;
  private ArrayList<Debris> debris;

  public ParticleMixer(){
    explosions = new ArrayList<Explosion>(16);
    debris = new ArrayList<Debris>(16);
  }

  public void render(){
    glLoadIdentity();

    for(Explosion e : explosions)
      e.render();

    for(Debris d : debris)
      d.render();
  }

  public void update(float fElapsed_){
    // A finished effect is removed instead of updated, and the index steps back so the next one is
    // still visited.
    for(int i=0;i<explosions.size();i++){
      Explosion e = explosions.get(i);
      if(e.isDone()){
	explosions.remove(i);
	i--;
      }else{
	e.update(fElapsed_);
      }
    }

    for(int i=0;i<debris.size();i++){
      Debris d = debris.get(i);
      if(d.isDone()){
	debris.remove(i);
	i--;
      }else{
	d.update(fElapsed_);
      }
    }
  }

  public void giveEvent(GameEvent evnt_){
    if(evnt_.getType().equals("explosion")){
      explosions.add(new Explosion((R2v)evnt_.getMessage(), ParticleMixer.BOOM_IMAGE, 25));
    }

    if(evnt_.getType().equals("debris")){
      debris.add(new Debris(ParticleMixer.SHIP_DEBRIS, (R2v)evnt_.getMessage(), 3000));
    }

    // The event is freed after it is handled, for both matching and unmatched types.
    GameEvent.free(evnt_);
  }
}
