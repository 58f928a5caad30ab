// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.evnt;

/** Something that moves on with the time elapsed, in milliseconds. */
public interface RealTime {
    void update(float elapsed_);
}
