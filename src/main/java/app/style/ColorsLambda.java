/*
 * Holds the arguments of one DotsIndicatorKt.renderDot call and replays it each time it is invoked
 * with a composer, returning UnitValue.INSTANCE. All six fields are set once in the constructor.
 */
package app.style;

import androidx.compose.runtime.Composer;

import f0.ChangedFlags;

import io.Function2Type;

import sn.UnitValue;

public final class ColorsLambda implements Function2Type {
   public final float size;
   public final boolean enabled;
   public final long color1;
   public final long color2;
   public final float elevation;
   public final int changed;

   public ColorsLambda(float size, boolean enabled, long color1, long color2, float elevation, int changed) {
      this.size = size;
      this.enabled = enabled;
      this.color1 = color1;
      this.color2 = color2;
      this.elevation = elevation;
      this.changed = changed;
   }

   public final Object invoke(Object composer, Object flags) {
      float size = this.size;
      boolean enabled = this.enabled;
      long color1 = this.color1;
      long color2 = this.color2;
      float elevation = this.elevation;
      // The flags argument of invoke is never read. The stored changed value has its lowest bit
      // forced on before it goes to ChangedFlags.update, so 4 becomes 5.
      int updatedFlags = ChangedFlags.update(this.changed | 1);
      DotsIndicatorKt.renderDot(size, enabled, color1, color2, elevation, (Composer)composer, updatedFlags);
      return UnitValue.INSTANCE;
   }
}
