// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.math;

/** A vector in the plane. */
public class R2v {
    private float x, y;

    public R2v() {
    }

    public R2v(float x_, float y_) {
        set(x_, y_);
    }

    public R2v(R2v other_) {
        set(other_);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void set(float x_, float y_) {
        x = x_;
        y = y_;
    }

    public void set(R2v other_) {
        set(other_.x, other_.y);
    }

    public void add(float x_, float y_) {
        set(x + x_, y + y_);
    }

    public void add(R2v other_) {
        add(other_.x, other_.y);
    }

    public void sub(float x_, float y_) {
        add(-x_, -y_);
    }

    public Polar toPolar() {
        return new Polar((float) Math.hypot(x, y), (float) Math.atan2(y, x));
    }

    @Override
    public R2v clone() {
        return new R2v(this);
    }
}
