/*
 * Holds a full set of arguments for DotsIndicatorKt.renderDots and replays them in field order
 * whenever it is invoked with a composer, returning UnitValue.INSTANCE. The composer argument is
 * cast to Composer, so another type fails with ClassCastException.
 */
package app.style;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import f0.ChangedFlags;

import i0.IndicatorStyle;

import io.Function2Type;

import sn.UnitValue;

public final class StyleLambda implements Function2Type {
   public final IndicatorStyle style;
   public final int flags;
   public final long color1;
   public final long color2;
   public final float size;
   public final float spacing;
   public final float radius;
   public final Modifier modifier;

   /**
    * The colors are packed longs, and size, spacing and radius are floats. Each is copied into a
    * final field, so an instance replays identical arguments on every call.
    */
   public StyleLambda(IndicatorStyle style, int flags, long color1, long color2, float size, float spacing, float radius, Modifier modifier, int changed) {
      this.style = style;
      this.flags = flags;
      this.color1 = color1;
      this.color2 = color2;
      this.size = size;
      this.spacing = spacing;
      this.radius = radius;
      this.modifier = modifier;
   }

   public final Object invoke(Object composer, Object changedFlags) {
      IndicatorStyle style = this.style;
      int flags = this.flags;
      long color1 = this.color1;
      long color2 = this.color2;
      float size = this.size;
      float spacing = this.spacing;
      float radius = this.radius;
      Modifier modifier = this.modifier;
      // The render flags come from the constant 1 alone, so they do not vary between instances.
      // The int field flags is a separate renderDots argument and is passed as it was stored.
      int updatedFlags = ChangedFlags.update(1);
      DotsIndicatorKt.renderDots(style, flags, color1, color2, size, spacing, radius, modifier, (Composer)composer, updatedFlags);
      return UnitValue.INSTANCE;
   }
}
