// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.math;

/** A vector as a radius and an angle. */
public class Polar {
    private float radius;
    private final Angle theta;

    public Polar() {
        this(0f, 0f);
    }

    public Polar(float radius_, float theta_) {
        radius = radius_;
        theta = new Angle(theta_);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius_) {
        radius = radius_;
    }

    public void setTheta(float radians_) {
        theta.setRadians(radians_);
    }

    /** The polar's own angle: changing it turns the polar. */
    public Angle getTheta() {
        return theta;
    }

    public R2v toVector() {
        double t = theta.toRadians();
        return new R2v((float) (radius * Math.cos(t)), (float) (radius * Math.sin(t)));
    }

    @Override
    public Polar clone() {
        return new Polar(radius, theta.toRadians());
    }
}
