// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.util;

import java.util.ArrayDeque;

/** A queue in an array that grows when full. */
public class ArrayQueue<T> implements Queue<T> {
    private final ArrayDeque<T> items;

    public ArrayQueue(int capacity_) {
        items = new ArrayDeque<T>(capacity_);
    }

    public void enqueue(T item_) {
        items.addLast(item_);
    }

    public T dequeue() {
        return items.removeFirst();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
