/*
 * Builds the PackageInfoFlags value combining GET_PERMISSIONS and GET_SERVICES, the form the API
 * 33 getPackageInfo overload takes.
 */
package packageutil;

import android.content.pm.PackageManager;

public final class PackageInfoFlagsHelper {
    public static PackageManager.PackageInfoFlags buildFlags() {
        return PackageManager.PackageInfoFlags.of(
                (long) (PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES));
    }
}
