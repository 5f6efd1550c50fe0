/*
 * Gives the user's watermark file and three watermark insets from dimension resources, which
 * getDimensionPixelSize rounds to whole pixels, with at least one pixel for any nonzero size.
 */
package utils;

import android.content.Context;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Utils;

import java.io.File;

/** The user's own watermark file and the room the watermark takes in a video, in pixels. */
public class WatermarkUtil {

    /**
     * The file can be absent; SaveListener checks exists() before choosing watermark mode 3.
     */
    public static File getFile(Context context) {
        return Utils.getCustomWatermark(context);
    }

    public static int getInsetStart(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.watermark_inset_start);
    }

    public static int getInsetEnd(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.watermark_inset_end);
    }

    public static int getInsetTop(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.watermark_inset_top);
    }
}
