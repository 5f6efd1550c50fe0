/*
 * Captures a LinkedHashMap and a Modifier and replays LayoutRenderer.render with them each time it
 * is invoked with a composer, returning UnitValue.INSTANCE.
 */
package app.style;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import f0.ChangedFlags;

import io.Function2Type;

import java.util.LinkedHashMap;

import sn.UnitValue;

public final class ModifiedGroupLambda implements Function2Type {
   public final LinkedHashMap map;
   public final Modifier modifier;
   public final int changed;

   public ModifiedGroupLambda(LinkedHashMap map, Modifier modifier, int changed) {
      this.map = map;
      this.modifier = modifier;
      this.changed = changed;
   }

   public final Object invoke(Object composer, Object flags) {
      LinkedHashMap map = this.map;
      Modifier modifier = this.modifier;
      // The flags argument of invoke is ignored. The captured changed value gets its lowest bit
      // set first, so 8 becomes 9, then passes through ChangedFlags.update.
      int updatedFlags = ChangedFlags.update(this.changed | 1);
      LayoutRenderer.render(map, modifier, (Composer)composer, updatedFlags);
      return UnitValue.INSTANCE;
   }
}
