/*
 * Stand-in for cn.com.libutils.util.TimeCounter (utility library not served): times one stretch of
 * work on the calling thread.
 */
package cn.com.libutils.util;

public class TimeCounter {

    private static final ThreadLocal<long[]> TIMES = new ThreadLocal<long[]>() {
        @Override
        protected long[] initialValue() {
            return new long[2];
        }
    };

    public static void start() {
        TIMES.get()[0] = System.currentTimeMillis();
    }

    public static void stop() {
        TIMES.get()[1] = System.currentTimeMillis();
    }

    /** Milliseconds from the last start to the last stop. */
    public static long getDuration() {
        long[] t = TIMES.get();
        return t[1] - t[0];
    }
}
