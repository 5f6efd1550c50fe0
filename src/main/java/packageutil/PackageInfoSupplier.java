/*
 * Action that returns the PackageInfo for the app's own package, taken from the owner's context,
 * with permissions and services requested. On API 33 and above it uses the PackageInfoFlags
 * overload, below that the int-flag overload; both ask for the same flags.
 */
package packageutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import io.Action;

public final class PackageInfoSupplier implements Action {
    public final ContextSource owner;

    public PackageInfoSupplier(ContextSource owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            Context context = owner.source;
            // PackageInfoFlags.of exists only from API 33, so older devices must take the int-flag
            // path.
            if (Build.VERSION.SDK_INT >= 33) {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageInfoFlagsHelper.buildFlags());
            }
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES);
        } catch (Throwable thrown) {
            // Any failure, including the checked NameNotFoundException, propagates unchanged;
            // rethrow never returns normally, and the throw lets the method end without a return
            // value.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
