// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.math;

public final class Trig {
    /** The cosine of x by that many terms of its series, x first brought within -pi..pi. */
    public static double cosine(float x, int terms) {
        double y = Math.IEEEremainder(x, 2 * Math.PI);
        double sum = 0, term = 1;
        for (int n = 0; n < terms; n++) {
            sum += term;
            term *= -y * y / ((2.0 * n + 1) * (2.0 * n + 2));
        }
        return sum;
    }
}
