// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.evnt;

public class StopWatch {
    private long start = System.nanoTime();

    /** Milliseconds since creation or the last reset; does not reset. */
    public float mark() {
        return (System.nanoTime() - start) / 1e6f;
    }

    public void reset() {
        start = System.nanoTime();
    }
}
