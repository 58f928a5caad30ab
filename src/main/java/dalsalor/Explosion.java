/*
 * A burst of orange particles that copies its start point, so whatever produced it can move away
 * afterwards. Each particle leaves the center at a random speed below MAX_PARTICLE_SPEED in a
 * random direction over a full turn. update advances only live particles. isDone is true once none
 * is alive, and true at once when there are zero particles.
 */
package dalsalor;

import java.util.Random;

import mako5.gfx.Color;
import mako5.gfx.DefaultImage;
import mako5.math.Polar;
import mako5.math.R2v;
import mako5.util.RandomGen;

import static org.lwjgl.opengl.GL11.*;

public class Explosion
	extends ParticleSource
{
	public static final float MAX_PARTICLE_SPEED = 0.3f;
	private FadeParticle[] particles;
	private R2v center;
	private DefaultImage particleImage;
	
	public Explosion(R2v location, DefaultImage image_, int numParticles_) {
		center = new R2v();
		center.set(location);
		particles = new FadeParticle[numParticles_];
		makeParticles();
		particleImage = image_;
	}
	
	protected void makeParticles() {
		Random RAND = RandomGen.getInstance();
		for (int i = 0; i < particles.length; i++) {
			particles[i] = new FadeParticle(350);
			Particle p = particles[i];
			p.location.set(center);
			p.color = new Color(1, 0.5f, 0);
			p.velocity = new Polar(RAND.nextFloat() * MAX_PARTICLE_SPEED, 
									6.28318f * RAND.nextFloat());
		}
	}

	public boolean isDone()
	{
		for (FadeParticle p : particles) {
			if (p.isAlive()) {
				return false;
			}
		}
		return true;
	}
	public void render()
	{
		glEnable(GL_BLEND);
		// Additive blending, weighted by each particle's alpha, so overlapping particles brighten.
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		glLoadIdentity();
		particleImage.bind();
		for (FadeParticle p : particles) {
			if (p.isAlive()) {
				p.color.glApply();
				particleImage.render(p.location.getX(), p.location.getY());
			}
		}
	}

	public void update(float elapsed_)
	{
		for (FadeParticle p : particles) {
			if (p.isAlive()) {
				p.update(elapsed_);
			}
		}
	}
}
