/* Stand-in for Media3's Assertions, under its shrunk name e5.a_2: g checks a state condition. */
package e5;

public final class a_2 {
    private a_2() {}

    /** Throws IllegalStateException when the condition is false. */
    public static void g(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
