/*
 * Short-lived energy shot that moves along the angle it was fired at with a fixed speed, spins
 * while flying, fades as its life runs down, and becomes removable after FLIGHT_TIME of elapsed
 * time.
 */
package dalsalor;

import mako5.gfx.Image;
import mako5.math.Angle;
import mako5.math.phys.BoundingCircle;

import org.lwjgl.opengl.GL11;

public class Pulse extends Projectile {

    // image
    public static Image IMAGE = null;
    
    public static final float FLIGHT_TIME = 400f;
    public static final float SPEED = .6f;
    
    public Pulse(Angle direction) {
	super();
	
	this.bounds = new BoundingCircle(12f);
	this.bounds.aliasLoc(this.location);
	this.velocity.setTheta(direction.toRadians());
	this.velocity.setRadius(SPEED);
	this.life = FLIGHT_TIME;
	this.destroyed = false;
    }

    @Override
    public int getDamage() {
	return 3;
    }

    @Override
    public float getMaxLife() {
	return FLIGHT_TIME;
    }

    //==========================================================================
    // appearance
    @Override
    public void render() {
	GL11.glLoadIdentity();
	
	GL11.glEnable(GL11.GL_BLEND);
	GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
	
	// Alpha is the fraction of life left, e.g. 200 of 400 remaining draws at half opacity, and the
	// additive blend set above makes overlapping pulses brighter.
	GL11.glColor4f(.2f, .2f, 1f, life / getMaxLife());
	
	GL11.glTranslatef(this.getLocation().getX(), this.getLocation().getY(), 0f);
	Angle.glRotate(getRotation(), 0f, 0f, 1f);
	IMAGE.renderAt(0, 0);
	
	GL11.glDisable(GL11.GL_BLEND);
    }
    
    @Override
    public void update(float elapsed_) {
	super.update(elapsed_);
	// Spin is .02 radians per unit of elapsed time and only affects the drawn image, since the
	// bounds are a circle.
	this.getRotation().addRadians(elapsed_ * .02f);
	// Counting life down here is what eventually makes needsRemoval return true.
	life -= elapsed_;
    }
}
