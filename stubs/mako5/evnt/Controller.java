// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.evnt;

/** Marks an object that acts in the game; the game calls no member of it. */
public interface Controller {
}
