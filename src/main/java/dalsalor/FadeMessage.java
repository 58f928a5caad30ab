/*
 * A Message that drifts slowly while its alpha drops by the same amount per time unit, reaching
 * zero after life_ units.
 */
package dalsalor;

import mako5.gfx.Color;
import mako5.gfx.OGLFont;
import mako5.math.Angle;

import static org.lwjgl.opengl.GL11.*;

public class FadeMessage
	extends Message
{
	private float fadeAmount;
	
	public FadeMessage(String text_, float x, float y, Color color_, OGLFont font_, float life_) {
		super(text_, x, y, color_, font_);
		// Each update, alpha loses elapsed divided by life. With life 1000, 250 elapsed units
		// remove 0.25.
		fadeAmount = 1 / life_;
		// Turns the inherited heading by 1.5 rad and sets a slow speed of 0.015.
		getVelocity().getTheta().add(new Angle(1.5f));
		getVelocity().setRadius(0.015f);
	}
	
	@Override
	public void update(float elapsed_) {
		super.update(elapsed_);
		getColor().setAlpha(getColor().getAlpha() - (fadeAmount * elapsed_));
	}
	
	@Override
	public boolean needsRemoval() {
		if (getColor().getAlpha() == 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public void render() {
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		super.render();
		glDisable(GL_BLEND);
	}
}
