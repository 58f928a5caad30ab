// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.util;

import java.util.List;

/** A queue kept in the given list, oldest first. */
public class ListQueue<T> implements Queue<T> {
    private final List<T> list;

    public ListQueue(List<T> list_) {
        list = list_;
    }

    public void enqueue(T item_) {
        list.add(item_);
    }

    public T dequeue() {
        return list.remove(0);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
