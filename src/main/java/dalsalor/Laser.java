/*
 * Projectile that flies straight along the given heading at SPEED and deals 7 damage. It lives for
 * FLIGHT_TIME time units and is drawn green with additive blending, its alpha fading as life runs
 * down.
 */
package dalsalor;

import mako5.gfx.Image;
import mako5.math.Angle;
import mako5.math.phys.BoundingCircle;

import static org.lwjgl.opengl.GL11.*;

public class Laser extends Projectile{
  public static Image IMAGE=null;
  public static final float FLIGHT_TIME=600;
  public static final float SPEED = 1;

  public Laser(Angle direction){
    bounds = new BoundingCircle(12);
    bounds.aliasLoc(location);

    velocity.setTheta(direction.toRadians());
    velocity.setRadius(Laser.SPEED);

    getRotation().setRadians(direction.toRadians());

    life = Laser.FLIGHT_TIME;
    destroyed = false;
  }

  public int getDamage(){
    return 7;
  }

  public void update(float time){
    super.update(time);
    // Life drops by the same elapsed time after the move, so it reaches zero after 600 units of
    // accumulated time.
    life-=time;
  }

  public void render(){
    glLoadIdentity();
    glEnable(GL_BLEND);
    glBlendFunc(GL_SRC_ALPHA, GL_ONE);
    // Alpha equals life / FLIGHT_TIME, so a laser with 300 of its 600 units left draws at 0.5.
    glColor4f(0.1f, 1.0f, 0.1f, life/getMaxLife());
    
    glTranslatef(getLocation().getX(), getLocation().getY(), 0f);
    Angle.glRotate(getRotation(), 0, 0, 1);

    Laser.IMAGE.renderAt(0f,0f);
    
    Laser.IMAGE.renderAt(0f, 0f);
  }

  public float getMaxLife(){
    return Laser.FLIGHT_TIME;
  }
}
