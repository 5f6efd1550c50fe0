/*
 * Builds a BoringLayout for single-line text, passing the caller's text, paint, width, alignment,
 * metrics, padding and ellipsizing settings through unchanged.
 */
package app.compat;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class BoringLayoutCompat {

   public static BoringLayout createBoringLayout(
      CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth
   ) {
      // Spacing multiplier 1.0 and extra 0.0 keep line height as the font metrics give it; the
      // trailing true enables fallback line spacing.
      return new BoringLayout(text, paint, width, alignment, 1.0F, 0.0F, metrics, includePad, ellipsize, ellipsizedWidth, true);
   }
}
