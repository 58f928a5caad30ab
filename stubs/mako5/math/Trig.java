// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.math;

public final class Trig {
    /** The cosine of x by that many terms of its series. */
    public static double cosine(float x, int terms) {
        double sum = 0, term = 1;
        for (int n = 0; n < terms; n++) {
            sum += term;
            term *= -x * x / ((2.0 * n + 1) * (2.0 * n + 2));
        }
        return sum;
    }
}
