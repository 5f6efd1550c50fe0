/*
 * Two pass-through setters: one sets a RenderNode's Y rotation, the other sets stable insets on a
 * WindowInsets builder.
 */
package app.compat;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RotationInsetsHelper {

   public static void setRotationY(RenderNode node, float rotationY) {
      node.setRotationY(rotationY);
   }

   public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setStableInsets(insets);
   }
}
