/*
 * A one-shot burst of spinning image fragments that fades out over maxLife. Each image gets one
 * particle, and the images, particles and rotations arrays share the same index. Every particle
 * starts at the center in a random direction. update counts life down and spins each fragment,
 * render draws them with falling opacity, and isDone turns true once life reaches zero.
 */
package dalsalor;

import mako5.gfx.DefaultImage;
import mako5.math.R2v;
import mako5.util.RandomGen;

import static org.lwjgl.opengl.GL11.*;

/**
 * This particle-source doesn't use FadeParticle, but uses an opacity fade
 * instead.
 *
 */
public class Debris
	extends ParticleSource
{
	private DefaultImage[] images;
	private Particle[] particles;
	private float[] rotations;
	private float rotSpeed;
	private float life;
	private float maxLife;
	
	/**
	 * For each image, make one particle; make each particle
	 * go off in a different direction
	 * @param images_
	 * @param center_
	 * @param maxLife_
	 */
	public Debris(DefaultImage[] images_, R2v center_, float maxLife_) {
		images = images_;
		particles = new Particle[images_.length];
		for (int i = 0; i < particles.length; i++) {
			particles[i] = new Particle();
			particles[i].color = null;
			particles[i].location.set(center_);
			particles[i].velocity.setTheta(RandomGen.getInstance().nextFloat() * 6.28318f);
			particles[i].velocity.setRadius(0f + RandomGen.getInstance().nextFloat() * 1f);
		}
		maxLife = maxLife_;
		life = maxLife_;
		rotSpeed = 0.002f;
		rotations = new float[images_.length];
		for (int i = 0; i < rotations.length; i++) {
			rotations[i] = RandomGen.getInstance().nextFloat();
		}
	}

	public boolean isDone()
	{
		if (life <= 0) {
			return true;
		}
		return false;
	}

	public void update(float elapsed_)
	{
		life -= elapsed_;
		for (Particle p : particles) {
			p.update(elapsed_);
		}
		for (int i = 0; i < particles.length; i++) {
			// The spin added is rotSpeed times elapsed, so 500 elapsed units add one radian.
			rotations[i] += rotSpeed * elapsed_;
		}
	}

	public void render()
	{
		// Alpha is remaining life over maxLife. With 250 of 1000 left, the fragments draw at 0.25
		// opacity.
		glColor4f(1, 1, 1, life/maxLife);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		for (int i = 0; i < particles.length; i++) {
			glLoadIdentity();
			images[i].bind();
			// The matrix is translated and then rotated, and the image is drawn at 0,0, so each
			// fragment spins about its own position. glLoadIdentity at the next iteration resets
			// the matrix in any case.
			glTranslatef(particles[i].location.getX(), particles[i].location.getY(), 0);
			glRotatef((float)Math.toDegrees(rotations[i]), 0, 0, 1);
			images[i].renderAt(0, 0);
			glRotatef((float)Math.toDegrees(-rotations[i]), 0, 0, 1);
		}
		glDisable(GL_BLEND);
	}
}
