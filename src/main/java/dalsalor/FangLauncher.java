/*
 * A weapon that, each time it fires, queues one Fang at the ship's position, aimed along the
 * ship's rotation.
 */
package dalsalor;

import mako5.gfx.Image;

public class FangLauncher extends Weapon {

	public static Image IMAGE;
	
	public FangLauncher() {
		super(2500, 4, 4, null, IMAGE);
	}

	@Override
	protected void makeProjectiles(Ship source_)
	{
		Fang fang = new Fang(source_.getRotation());
		fang.getLocation().set(source_.getLocation());
		projectiles.enqueue(fang);
	}
}
