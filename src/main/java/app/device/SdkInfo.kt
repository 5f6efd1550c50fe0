/*
 * Reads the SDK level once, by reflection on Build.VERSION.SDK_INT, when SdkIntHolder first loads;
 * sdkInt is null off Android, on any reflection error, or for a non-positive value.
 */
package app.device

import platform.PlatformSupport

class SdkInfo : PlatformSupport() {
    object SdkIntHolder {
        @JvmField
        val sdkInt: Int?

        init {
            val sdkInt = run {
                try {
                    val versionClass = Class.forName("android.os.Build\$VERSION")
                    val field = versionClass.getField("SDK_INT")
                    field.get(null) as? Int
                } catch (e: Throwable) {
                    null
                }
            }

            this.sdkInt = if (sdkInt != null && sdkInt > 0) sdkInt else null
        }
    }
}
