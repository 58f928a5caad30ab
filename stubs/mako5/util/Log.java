// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.util;

/** Prints lines on standard output for the levels enabled. */
public final class Log {
    private static int level = 0;
    private static int trace = 0;

    /** Lines of this level and below are printed. */
    public static void enable(int level_) {
        level = level_;
    }

    /** How many calling frames follow each line printed. */
    public static void setTrace(int depth_) {
        trace = depth_;
    }

    public static void println(String line_, int level_) {
        if (level_ > level)
            return;
        System.out.println(line_);
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 1; i <= trace && i < stack.length; i++)
            System.out.println("\tat " + stack[i]);
    }
}
