/*
 * Converts density-independent pixels to pixels with the given metrics. For example, 8 dp at a
 * density of 2.0 gives 16 px.
 */
package app.ui.actions;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensionUtils {
    public static float dpToPx(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
