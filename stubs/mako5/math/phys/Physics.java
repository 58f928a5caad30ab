// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.math.phys;

import mako5.math.R2v;

public final class Physics {
    /** location += velocity * elapsed milliseconds */
    public static void applyVelocity(R2v location_, R2v velocity_, float elapsed_) {
        location_.add(velocity_.getX() * elapsed_, velocity_.getY() * elapsed_);
    }
}
