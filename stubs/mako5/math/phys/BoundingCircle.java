// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.math.phys;

import mako5.math.R2v;

/** A circle for collisions, centred on its object's own location. */
public class BoundingCircle {
    private final float radius;
    private R2v location = new R2v();

    public BoundingCircle(float radius_) {
        radius = radius_;
    }

    /** Makes that very vector the centre, so the circle moves with its object. */
    public void aliasLoc(R2v location_) {
        location = location_;
    }

    public R2v getLocation() {
        return location;
    }

    public boolean isCollision(BoundingCircle other_) {
        float dx = location.getX() - other_.location.getX();
        float dy = location.getY() - other_.location.getY();
        float reach = radius + other_.radius;
        return dx * dx + dy * dy < reach * reach;
    }
}
