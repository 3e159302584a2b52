// Stand-in for the game's Util (intermediary class_156): only the millisecond clock. It starts far above zero, like
// the game's, and moves only with ticks and explicit waits, so runs repeat.
package net.minecraft;

public final class class_156 {
    private static long now = 1_000_000_000L;

    private class_156() {}

    public static long method_658() {
        return now;
    }

    /** Lets game time pass (the stand-in client's ticks and waits). */
    public static void advance(long millis) {
        now += millis;
    }
}
