/* Stand-in for Media3's Assertions: checkState checks a state condition. */
package androidx.media3.common.util;

public final class Assertions {
    private Assertions() {}

    /** Throws IllegalStateException when the condition is false. */
    public static void checkState(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
