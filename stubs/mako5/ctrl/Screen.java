// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.ctrl;

import static org.lwjgl.opengl.GL11.*;

public final class Screen {
    /** An orthographic projection 0..width, 0..height with y up, then the modelview matrix. */
    public static void setup2D(int width_, int height_) {
        glMatrixMode(GL_PROJECTION);
        glLoadIdentity();
        glOrtho(0, width_, 0, height_, -1, 1);
        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();
    }
}
