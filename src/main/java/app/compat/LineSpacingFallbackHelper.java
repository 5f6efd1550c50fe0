/*
 * Turns on line spacing from fallback fonts for a StaticLayout builder.
 */
package app.compat;

import android.text.StaticLayout;

public final class LineSpacingFallbackHelper {

   public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder) {
      builder.setUseLineSpacingFromFallbacks(true);
   }
}
