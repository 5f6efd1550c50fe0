/*
 * Turns off bounds-based width measurement on a StaticLayout builder.
 */
package app.compat;

import android.text.StaticLayout;

public final class StaticLayoutBoundsHelper {

   public static void setUseBoundsForWidth(StaticLayout.Builder builder) {
      builder.setUseBoundsForWidth(false);
   }
}
