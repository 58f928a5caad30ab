package dalsalor;

import mako5.gfx.Color;
import mako5.gfx.DefaultImage;
import mako5.math.Angle;
import mako5.math.Polar;
import mako5.math.R2v;

import static org.lwjgl.opengl.GL11.*;

/**
 * A class for providing a burst of particles, typically
 * from an engine of some sort.
 * 
 * The system consists of a set number of particles that
 * are 'refreshed' after they've faded; subclasses decide
 * how a particle is refreshed.
 */
public abstract class EngineFlare
	extends ParticleSource
{
	protected FadeParticle[] particles;
	protected R2v center;
	protected Angle rotation, direction;
	protected Polar translation;
	protected DefaultImage particleImage;
	protected final int maxRefresh;
	protected boolean respawn;
	protected Color color;
	
	public EngineFlare(int numParticles_, int maxRefreshNum_, R2v locAlias_, Angle rotAlias_, 
											DefaultImage image_, Color color_)
	{
		particles = new FadeParticle[numParticles_];
		maxRefresh = maxRefreshNum_;
		// center and rotation alias the owner's objects, so spawns follow the owner as it moves
		// and turns.
		center = locAlias_;
		rotation = rotAlias_;
		translation = new Polar(0, 0);
		direction = new Angle(3.14159f);
		particleImage = image_;
		respawn = false;
		// The colour is cloned so later changes to the caller's Color don't leak in.
		color = color_.clone();
		
		for (int i = 0; i < numParticles_; i++) {
			particles[i] = new FadeParticle(0);
			// refresh runs from this constructor, before any subclass field initialisers, so a
			// subclass's refresh can rely only on EngineFlare fields.
			refresh(particles[i]);
		}
	}

	public void update(float elapsed_)
	{
		int respawnCount = 0;
		for (FadeParticle p : particles) {
			if (p.isAlive()) {
				p.update(elapsed_);
			} else {
				// Dead particles stay dead until allowRespawn(true). At most maxRefresh are
				// revived per update, which limits burst density.
				if (respawn && respawnCount < maxRefresh) { 
					refresh(p);
					respawnCount++;
				}
			}
		}
	}
	
	protected abstract void refresh(FadeParticle p);
	
	public final void allowRespawn(boolean allow_) {
		respawn = allow_;
	}
	
	public final boolean isRespawning() {
		return respawn;
	}

	public final void render()
	{
		glLoadIdentity();
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		particleImage.bind();
		for (FadeParticle p : particles) {
			if (p.isAlive()) {
				p.color.glApply();
				particleImage.blindRenderAt(p.location.getX(), p.location.getY());
			}
		}
	}
}
