/*
 * Wraps the fixed flag mask 4100 in a PackageInfoFlags object for PackageManager package-info
 * queries.
 */
package app.utils;

import android.content.pm.PackageManager;

public final class PackageFlagsProvider {
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(4100L);
    }
}
