/*
 * Static wrappers that report whether a codec is software-only and read a float resource by id.
 * Both underlying calls need API level 29 or higher.
 */
package device.media;

import android.content.res.Resources;
import android.media.MediaCodecInfo;

public final class MediaHelper {
    public static boolean isSoftwareCodec(MediaCodecInfo info) {
        return info.isSoftwareOnly();
    }
    public static float readFloatResource(Resources resources, int id) {
        return resources.getFloat(id);
    }
}
