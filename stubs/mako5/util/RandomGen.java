// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.util;

import java.util.Random;

/** The one random number generator the whole game shares. */
public final class RandomGen {
    private static final Random INSTANCE = new Random();

    public static Random getInstance() {
        return INSTANCE;
    }
}
