// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.gfx;

/** Something that draws itself. */
public interface Render {
    void render();
}
