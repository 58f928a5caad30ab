/*
 * Weapon that fires two parallel Lasers along the ship's heading, starting at the ship's location
 * offset 12 units to either side.
 */
package dalsalor;

import mako5.gfx.Image;
import mako5.math.Polar;

public class LaserCannon extends Weapon{
  public static Image IMAGE=null;

  public LaserCannon(){
    super(113.0f, -1, -1, null, LaserCannon.IMAGE);
  }

  protected void makeProjectiles(Ship source_){
    Laser laz1 = new Laser(source_.getRotation());
    laz1.getLocation().set(source_.getLocation());
    Laser laz2 = new Laser(source_.getRotation());
    laz2.getLocation().set(source_.getLocation());

    Polar rot = new Polar(12f,source_.getRotation().toRadians());

    // move one to the left and one to the right by rotating
    // rot by 90 degrees !!!
    rot.getTheta().addDegrees(90f);
    laz1.getLocation().add(rot.toVector());

    rot.getTheta().addDegrees(180f);
    laz2.getLocation().add(rot.toVector());

    projectiles.enqueue(laz1);
    projectiles.enqueue(laz2);
  }
}
