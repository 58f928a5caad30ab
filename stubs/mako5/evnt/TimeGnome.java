// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.evnt;

/** Measures the mean milliseconds per frame over a period. */
public class TimeGnome {
    private final long period;
    private long periodStart;
    private int frames;
    private boolean fullPeriod;
    private float mspf;

    public TimeGnome(long periodMs_) {
        period = periodMs_ * 1000000L;
        reset();
    }

    public void reset() {
        periodStart = System.nanoTime();
        frames = 0;
        fullPeriod = false;
        mspf = 0f;
    }

    /** Called once a frame. */
    public void update() {
        frames++;
        long spent = System.nanoTime() - periodStart;
        if (!fullPeriod || spent >= period)
            mspf = spent / 1e6f / frames;
        if (spent >= period) {
            periodStart += spent;
            frames = 0;
            fullPeriod = true;
        }
    }

    /** The mean over the last full period, or over the frames since reset before the first ends. */
    public float getMSPF() {
        return mspf;
    }
}
