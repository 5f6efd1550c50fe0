/* Stand-in for the injected native loader bin.ghost.gho of the app's native library yrf: z does nothing. */
package bin.ghost;

public final class gho {
    private gho() {
    }

    public static void z(boolean flag) {
    }
}
