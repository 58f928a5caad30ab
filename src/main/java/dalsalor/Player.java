package dalsalor;

import mako5.evnt.RealTime;
import mako5.gfx.OGLFont;
import mako5.gfx.Render;
import mako5.util.ArrayQueue;
import mako5.util.Queue;

import static org.lwjgl.opengl.GL11.*;

/**
 * Holds lives, score and current weapon, and draws them as the on-screen status.
 */
public class Player implements Inbox, Outbox, RealTime, Render{
  private int lives;
  private Queue<GameEvent> outEvents;

  private long score;
  private Weapon playerWeapon;

  // for gui purposes
  private OGLFont guiFont;


  public Player(int lives_){
    lives = lives_;

    outEvents = new ArrayQueue<GameEvent>(7);
    playerWeapon = null;

    score = 0;
  }

  public Queue<GameEvent> getEvents(){
    return outEvents;
  }

  public long getScore(){
    return score;
  }

  public void giveEvent(GameEvent msg){
    if(msg.getType().equals("set font")){
      assert msg.getMessage() instanceof OGLFont;
      guiFont = (OGLFont)msg.getMessage();
    }

    if(msg.getType().equals("lives dec")){
      // When lives reach zero, a "game over" event for "world" is queued. Every further "lives
      // dec" queues another.
      lives--;
      if(!hasLivesLeft())
	getEvents().enqueue(GameEvent.make("world", "game over", null));
    }

    if(msg.getType().equals("weapon type")){
      assert msg.getMessage() != null;
      playerWeapon = (Weapon)msg.getMessage();
    }

    if(msg.getType().equals("score add")){
      assert msg.getMessage() != null;
      // Parsed from the payload's text, so a Long or a numeric String both work. Non-numeric text
      // throws before the event is freed.
      score += Long.parseLong(msg.getMessage().toString());
    }

    GameEvent.free(msg);
  }

  public boolean hasLivesLeft(){
    if(lives>0)
      return true;

    return false;
  }

  public void update(float elapsed_){
    // we don't need to do anything
  }

  // display the remaining lives, the score and the weapon
  public void render(){
    // Needs a prior "set font" event; guiFont is null until then.
    glLoadIdentity();
    glEnable(GL_BLEND);
    glBlendFunc(GL_SRC_ALPHA, GL_ONE);
    glColor4f(0.2f, 0.2f, 1.0f, 1.0f);

    glScalef(2.0f,2.0f,2.0f);
    glTranslatef(0f,50.0f,0f);

    // write the lives we have
    guiFont.glPrint("Lives:"+lives,15,0);
    // write the score we have
    guiFont.glPrint("Score:"+score,15,20);

    // we now display the weapon and its cooldown, respectively
    if(playerWeapon != null){
      glLoadIdentity();
      glEnable(GL_BLEND);
      glBlendFunc(GL_SRC_ALPHA, GL_ONE);
      glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

      playerWeapon.getIcon().renderAt(140,200);

      // display the weapons cooldown.  Only display it if its cooldown time is at least 1500
      if(playerWeapon.getCoolDown() >= 1500){
	// first, calculate the percentage of cooldown done
	float cdp = ((float)playerWeapon.getCoolDown() - playerWeapon.getCoolDownLeft())/
	  playerWeapon.getCoolDown();
	cdp = cdp>1?1:cdp;

	final float TOP = 500;

	float top = TOP*cdp;
	  
	// pull out the square and the defualt texture
	glLoadIdentity();
	glDisable(GL_BLEND);
	glTranslatef(0,0,0);
	// Texturing is off so the strips draw as plain color; it is turned back on below for later
	// drawing.
	glDisable(GL_TEXTURE_2D);

	// enable and fill the square
	if(cdp>=0.2f){
	  glBegin(GL_TRIANGLE_STRIP);
	  {
	    glColor3f(1.0f, 0.0f, 0.0f);
	    glVertex2f(0,0);
	    glVertex2f(20,0);
	    
	    glColor3f(1.0f, 1.0f, 0.0f);
	    glVertex2f(0, 100);
	    glVertex2f(20, 100);
	  }
	  glEnd();

	  glBegin(GL_TRIANGLE_STRIP);
	  {
	    glColor3f(1.0f, 1.0f, 0.0f);
	    glVertex2f(0, 100);
	    glVertex2f(20, 100);
	    
	    glColor3f(0.2f, 1.0f, 0.2f);
	    glVertex2f(0, top);
	    glVertex2f(20, top);
	  }
	  glEnd();
	}else{
	  glBegin(GL_TRIANGLE_STRIP);
	  {
	    glColor3f(1.0f, 0.0f, 0.0f);
	    glVertex2f(0,0);
	    glVertex2f(20,0);
	    
	    glColor3f(1.0f, top/100, 0.0f);
	    glVertex2f(0, top);
	    glVertex2f(20, top);
	  }
	  glEnd();
	}

	// re-enable texturing
	glEnable(GL_TEXTURE_2D);
      }
    }
  }
}
