// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.gfx;

/** A picture in a texture; each call binds its own texture. */
public interface Image {
    /** The width in pixels. */
    int getWidth();

    /** Draws it with its lower-left corner at (x, y). */
    void render(float x, float y);

    /** Draws it centred on (x, y). */
    void renderAt(float x, float y);

    /** Frees its texture. */
    void destroy();
}
