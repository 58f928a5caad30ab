// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.gfx;

import static org.lwjgl.opengl.GL11.*;

public class DefaultImage implements Image {
    private final int texture, width, height;

    DefaultImage(int texture_, int width_, int height_) {
        texture = texture_;
        width = width_;
        height = height_;
    }

    public int getWidth() {
        return width;
    }

    public void bind() {
        glBindTexture(GL_TEXTURE_2D, texture);
    }

    public void render(float x, float y) {
        bind();
        quad(x, y, width, height, 0f, 0f, 1f, 1f);
    }

    public void renderAt(float x, float y) {
        bind();
        blindRenderAt(x, y);
    }

    /** Draws it centred on (x, y) with the texture already bound. */
    public void blindRenderAt(float x, float y) {
        quad(x - width / 2f, y - height / 2f, width, height, 0f, 0f, 1f, 1f);
    }

    public void destroy() {
        glDeleteTextures(texture);
    }

    /** A quad from (x, y) up, showing the texture from (s0, t0), its top-left, to (s1, t1). */
    static void quad(float x, float y, float w, float h, float s0, float t0, float s1, float t1) {
        glBegin(GL_QUADS);
        glTexCoord2f(s0, t1);
        glVertex2f(x, y);
        glTexCoord2f(s1, t1);
        glVertex2f(x + w, y);
        glTexCoord2f(s1, t0);
        glVertex2f(x + w, y + h);
        glTexCoord2f(s0, t0);
        glVertex2f(x, y + h);
        glEnd();
    }
}
