package dalsalor;

import mako5.evnt.Controller;
import mako5.gfx.Image;
import mako5.math.Trig;

import static org.lwjgl.opengl.GL11.*;

public class Pickup extends MapObj implements Controller{

  public static Image FANG_AMMO_IMAGE = null;

  /**
   * Event set attached to this pickup.
   */
  private GameEvent[] scripts;
  private Image image;
  private float life;
  private float maxLife;
  private boolean destroyed;

  /* this is a pickup object that the player can have.  scripts is a set
     of events attached to the object.
   */
  public Pickup(Image image_, GameEvent[] scripts_, 
		float maxLife_){
    // Checked only when assertions are enabled.
    assert image_ != null;
    assert scripts_ != null;
    assert maxLife_ > 0;

    image = image_;
    scripts = scripts_;
    life = maxLife_;
    maxLife = maxLife_;
    destroyed = false;
  }

  public boolean needsRemoval(){
    // Removed once life falls below zero or destroyed is set; at exactly zero it is kept one more
    // frame.
    if(life < 0 || destroyed)
      return true;

    return false;
  }

  public void render(){
    // 1. calculate the brightness of the image
    // 2. set color and alpha value
    // 3. draw!

    float brightness = calcBrightness();
    
    glLoadIdentity();
	glColor4f(1f,1f,1f,brightness);

    image.renderAt(getLocation().getX(), getLocation().getY());
  }
  
  // brightness oscillates with the time the pickup has existed
  private final float calcBrightness(){
      final float MAX_BRIGHTNESS = 1.0f;
      final float CURRENT_LIFE_PERCENT =  this.life/this.maxLife;
      final float EXIST_TIME = this.maxLife - this.life;
      final float TIME_COEFFICIENT = 1.0f;
      return MAX_BRIGHTNESS*(float)Trig.cosine(TIME_COEFFICIENT*EXIST_TIME, 8);


  }

  public void update(float elapsed_){
    life -= elapsed_;
    super.update(elapsed_);
  }
}
