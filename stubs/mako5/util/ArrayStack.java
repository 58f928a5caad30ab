// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.util;

import java.util.ArrayDeque;

/** A stack in an array that grows when full. */
public class ArrayStack<T> implements Stack<T> {
    private final ArrayDeque<T> items;

    public ArrayStack(int capacity_) {
        items = new ArrayDeque<T>(capacity_);
    }

    public void push(T item_) {
        items.push(item_);
    }

    public T pop() {
        return items.pop();
    }
}
