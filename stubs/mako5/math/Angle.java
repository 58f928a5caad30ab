// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.math;

import org.lwjgl.opengl.GL11;

/** An angle kept in radians. */
public class Angle {
    private float radians;

    public Angle(float radians_) {
        radians = radians_;
    }

    public float toRadians() {
        return radians;
    }

    public void setRadians(float radians_) {
        radians = radians_;
    }

    public void add(float radians_) {
        radians += radians_;
    }

    public void add(Angle angle_) {
        radians += angle_.radians;
    }

    public void addRadians(float radians_) {
        radians += radians_;
    }

    public void addDegrees(float degrees_) {
        radians += (float) Math.toRadians(degrees_);
    }

    /** glRotatef by this angle, in degrees. */
    public static void glRotate(Angle angle_, float x, float y, float z) {
        GL11.glRotatef((float) Math.toDegrees(angle_.radians), x, y, z);
    }
}
