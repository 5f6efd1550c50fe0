/*
 * Two pass-through setters: one sets a RenderNode's Z rotation, the other sets system gesture
 * insets on a WindowInsets builder.
 */
package app.compat;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RotationGestureHelper {

   public static void setRotationZ(RenderNode node, float rotationZ) {
      node.setRotationZ(rotationZ);
   }

   public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setSystemGestureInsets(insets);
   }
}
