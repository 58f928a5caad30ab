// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.util;

/** A first-in, first-out queue. */
public interface Queue<T> {
    void enqueue(T item_);

    T dequeue();

    boolean isEmpty();
}
