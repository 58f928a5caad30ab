// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.gfx;

import org.lwjgl.opengl.GL11;

/** A colour with its alpha kept within 0..1. */
public class Color {
    private float red, green, blue, alpha;

    public Color(float red_, float green_, float blue_) {
        this(red_, green_, blue_, 1f);
    }

    public Color(float red_, float green_, float blue_, float alpha_) {
        red = red_;
        green = green_;
        blue = blue_;
        setAlpha(alpha_);
    }

    public Color(Color other_) {
        this(other_.red, other_.green, other_.blue, other_.alpha);
    }

    public void glApply() {
        GL11.glColor4f(red, green, blue, alpha);
    }

    public void set(Color other_) {
        red = other_.red;
        green = other_.green;
        blue = other_.blue;
        alpha = other_.alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha_) {
        alpha = Math.max(0f, Math.min(1f, alpha_));
    }

    @Override
    public Color clone() {
        return new Color(this);
    }
}
