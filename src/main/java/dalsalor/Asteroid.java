/*
 * An asteroid that drifts and takes hits from projectiles. It does not change the world directly:
 * it posts events to its own queue, and they wait there until a collector drains getEvents. Each
 * hit subtracts the projectile's damage and posts an explosion to the particles target. At zero
 * health the asteroid marks itself for removal and, above size 1, builds two smaller asteroids.
 * The three static images must be set before any asteroid is constructed.
 */
package dalsalor;

import mako5.gfx.Image;
import mako5.math.Angle;
import mako5.math.Polar;
import mako5.math.R2v;
import mako5.math.phys.BoundingCircle;
import mako5.util.ArrayQueue;
import mako5.util.Log;
import mako5.util.Queue;
import mako5.util.RandomGen;

import static org.lwjgl.opengl.GL11.*;

public class Asteroid extends MapObj
	implements Outbox
{
	public static final float MAX_SPEED = 0.5f;
	public static Image BIG_IMAGE = null;
	public static Image MEDIUM_IMAGE = null;
	public static Image SMALL_IMAGE = null;
	
	private int health;
	private int size;
	private boolean destroyed;
	private Queue<GameEvent> eventQueue;

	public Asteroid() {
		size = 3;
		assignHealth();
		destroyed = false;
		// Heading is a random angle over a full turn. Speed is a random fraction divided by size,
		// so a size-3 rock moves at most a third as fast as a size-1 rock.
		velocity.setTheta(RandomGen.getInstance().nextFloat() * 3.14159f * 2);
		velocity.setRadius(RandomGen.getInstance().nextFloat() / size);
		makeBounds();
		eventQueue = new ArrayQueue<GameEvent>(16);
	}
	
	public Asteroid(R2v location_, int size_) {
		// location is replaced before makeBounds runs, so aliasLoc gets this new vector. Copying
		// the argument keeps a child independent of its parent's location.
		location = new R2v();
		location.set(location_);
		size = size_;
		assignHealth();
		destroyed = false;
		velocity.setTheta(RandomGen.getInstance().nextFloat() * 3.14159f * 2);
		velocity.setRadius(RandomGen.getInstance().nextFloat() / size);
		makeBounds();
		eventQueue = new ArrayQueue<GameEvent>(16);
	}

	private void assignHealth() {
		// Health grows with the square of size: 3 for size 1, 12 for size 2 and 27 for size 3.
		health = size * size * 3;
	}
	
	private void makeBounds() {
		// The radius is half the image width for this size. Sizes outside 1 to 3 throw, and an
		// unset image causes a NullPointerException.
		switch (size) {
			case 1: bounds = new BoundingCircle(SMALL_IMAGE.getWidth() / 2); break;
			case 2: bounds = new BoundingCircle(MEDIUM_IMAGE.getWidth() / 2); break;
			case 3: bounds = new BoundingCircle(BIG_IMAGE.getWidth() / 2); break;
			default: throw new RuntimeException("Unknown asteroid size");
		}
		bounds.aliasLoc(location);
	}
	
	public int getSize() {
		return size;
	}
	@Override
	public void notifyCollision(MapObj other_)
	{
		if (other_ instanceof Projectile) {
			Projectile p = (Projectile)other_;
			health -= p.getDamage();
			// The location is cloned, so the explosion stays where the hit happened even as the
			// asteroid moves on.
			getEvents().enqueue(GameEvent.make(Constants.PARTICLES, "explosion", getLocation().clone()));
			if (!isAlive()) {
				destroyed = true;
				if (size > 1) {
					Asteroid a = new Asteroid(getLocation(), size - 1);
					Asteroid b = new Asteroid(getLocation(), size - 1);
					// Children are posted only for a Laser hit. They leave at 90 and 270 degrees
					// from the laser's rotation: across the shot's line, in opposite directions.
					if (other_ instanceof Laser) {
						Angle ang = new Angle(other_.getRotation().toRadians());
						ang.addDegrees(90);
						a.getVelocity().setTheta(ang.toRadians());
						ang.addDegrees(180);
						b.getVelocity().setTheta(ang.toRadians());
						getEvents().enqueue(GameEvent.make(Constants.WORLD, "Add", a));
						getEvents().enqueue(GameEvent.make(Constants.WORLD, "Add", b));	
					}
				}
			} else { 
				if (other_ instanceof Pulse) {
					//add speed
					Polar val = other_.getVelocity().clone();
					// The pulse's push is scaled down by size and added as a vector. For example,
					// a push of 0.6 on a size-3 rock adds 0.2, and the combined speed is capped at
					// MAX_SPEED.
					val.setRadius(val.getRadius() / size);
					R2v aVel = getVelocity().toVector();
					aVel.add(val.toVector());
					velocity = aVel.toPolar();
					if (velocity.getRadius() > MAX_SPEED) {
						velocity.setRadius(MAX_SPEED);
					}
				}				
			}
		}
	}

	public boolean isAlive()
	{
		if (health > 0) {
			return true;
		}
		return false;
	}

	public boolean needsRemoval()
	{
		return destroyed;
	}

	public void render()
	{
		glLoadIdentity();
		glDisable(GL_BLEND);
		glColor4f(1, 1, 1, 1);
		switch (size) {
			case 1: SMALL_IMAGE.renderAt(getLocation().getX(), getLocation().getY()); break;
			case 2: MEDIUM_IMAGE.renderAt(getLocation().getX(), getLocation().getY()); break;
			case 3: BIG_IMAGE.renderAt(getLocation().getX(), getLocation().getY()); break;
			default: Log.println("Asteroid.render() unknown size", 1);
		}
	}

	public Queue<GameEvent> getEvents() {
		return eventQueue;
	}
}
