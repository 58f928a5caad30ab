/*
 * A weapon that fires a ring of Pulse shots from the ship's position. The shots are SHOT_ANGLE
 * apart, so 200 shots times 0.0314159 rad is about 6.283 rad, a full circle starting from each
 * pulse's initial heading.
 */
package dalsalor;

import mako5.gfx.Image;

public class DualCannon
	extends Weapon
{
	public static Image IMAGE = null;
	public static final int NUM_SHOTS = 200;
	public static final float SHOT_ANGLE = 0.031415902f;
	
	public DualCannon() {
		super(2500, -1, -1, null, IMAGE);
	}

	@Override
	protected void makeProjectiles(Ship source_)
	{
		for (int i = 0; i < NUM_SHOTS; i++) {
			Pulse pulse = new Pulse(source_.getRotation());
			pulse.getLocation().set(source_.getLocation());
			pulse.getVelocity().setTheta(pulse.getVelocity().getTheta().toRadians() + (SHOT_ANGLE * i));
			projectiles.enqueue(pulse);
		}
	}

}
