/*
 * Sets insets for the inset types in a bitmask on a WindowInsets builder.
 */
package app.compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsHelper {

   public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
      builder.setInsets(typeMask, insets);
   }
}
