/* Stand-in for Timber (logging): each call goes to android.util.Log under the tag "Timber". */
package timber.log;

import android.util.Log;

/**
 * Every call goes straight to android.util.Log, unlike Timber, which drops messages until a tree
 * is planted.
 */
public final class Timber {
    /**
     * A fixed tag, whereas Timber's DebugTree takes the calling class's name.
     */
    private static final String TAG = "Timber";

    private Timber() {
    }

    /** A logger under a tag. */
    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    public static final class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void i(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void w(String message, Object... args) {
            Log.w(tag, format(message, args));
        }

        public void w(Throwable t, String message, Object... args) {
            Log.w(tag, format(message, args), t);
        }

        public void e(String message, Object... args) {
            Log.e(tag, format(message, args));
        }

        public void e(Throwable t, String message, Object... args) {
            Log.e(tag, format(message, args), t);
        }
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void e(Throwable t, String message, Object... args) {
        Log.e(TAG, format(message, args), t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, "", t);
    }
}
