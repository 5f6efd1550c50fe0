/* Stand-in for androidx ContextCompat: the framework calls it wraps. */
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    /**
     * androidx throws on a null permission; this stub passes it on unchecked.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
}
