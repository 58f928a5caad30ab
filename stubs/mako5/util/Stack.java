// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.util;

/** A last-in, first-out stack. */
public interface Stack<T> {
    void push(T item_);

    T pop();
}
