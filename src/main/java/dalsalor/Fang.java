/*
 * A projectile that deals no damage and, once its flight time runs out, bursts into a fan of Laser
 * shots. The lasers are not added directly: they are posted as world Add events on the fang's own
 * queue, and they wait there until a collector drains getEvents.
 */
package dalsalor;

import mako5.gfx.Image;
import mako5.math.Angle;
import mako5.math.phys.BoundingCircle;
import mako5.util.ArrayQueue;
import mako5.util.Queue;

import static org.lwjgl.opengl.GL11.*;

public class Fang
	extends Projectile
	implements Outbox
{
	public static Image IMAGE = null;
	public static final float FLIGHT_TIME = 200;
	public static final float SPEED = 0.7f;
	
	private ArrayQueue<GameEvent> outQueue;
	
	public Fang(Angle direction) {
		super();
		bounds = new BoundingCircle(12);
		bounds.aliasLoc(location);
		velocity.setTheta(direction.toRadians());
		velocity.setRadius(SPEED);
		getRotation().setRadians(direction.toRadians());
		life = FLIGHT_TIME;
		destroyed = false;
		outQueue = new ArrayQueue<GameEvent>(2);
	}

	@Override
	public int getDamage()
	{
		return 0;
	}

	public Queue<GameEvent> getEvents()
	{
		return outQueue;
	}

	@Override
	public float getMaxLife()
	{
		return FLIGHT_TIME;
	}
	
	public void render() {
		glLoadIdentity();
		glTranslatef(getLocation().getX(), getLocation().getY(), 0f);
		// The rotation is applied after the translation, so the image turns about its own position
		// rather than the screen origin.
		Angle.glRotate(getRotation(), 0f, 0f, 1f);
		IMAGE.renderAt(0f, 0f);
	}
	
	/**
	 * Splits into a fan of lasers centred on the current rotation.
	 */
	private void breakUp() {
		destroyed = true;
		// SPREAD is about π/4 rad, and 150 shots give steps of about 0.00524 rad. dir is stepped
		// before each laser is made, so the first laser sits one step inside the left edge and the
		// last lands at about rotation plus SPREAD/2.
		final float SPREAD = 0.7853975f;
		final int NUM_SHOTS = 150;
		final float SHOT_ANGLE = SPREAD / NUM_SHOTS;
		float origin = getRotation().toRadians();
		origin -= SPREAD / 2;
		float dir = origin;
		for (int i = 0; i < NUM_SHOTS; i++) {
			dir += SHOT_ANGLE;
			Laser laz = new Laser(new Angle(dir));
			laz.getLocation().set(getLocation());
			laz.getVelocity().setTheta(dir);
			getEvents().enqueue(GameEvent.make(Constants.WORLD, "Add", laz));
		}
	}
	
	@Override
	public void update(float elapsed_)
	{
		super.update(elapsed_);
		life -= elapsed_;
		if (life <= 0) {
			breakUp();
		}
	}
}
