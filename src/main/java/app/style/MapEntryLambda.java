/*
 * Replays MapRenderer.renderMap for one captured Map and Modifier. The flags passed to renderMap
 * come from ChangedFlags.update(1) whatever was captured, and the captured changed value travels
 * separately as the fifth argument.
 */
package app.style;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import f0.ChangedFlags;

import io.Function2Type;

import java.util.Map;

import sn.UnitValue;

public final class MapEntryLambda implements Function2Type {
   public final Map map;
   public final Modifier modifier;
   public final int changed;

   public MapEntryLambda(int flags, int changed, Modifier modifier, Map map) {
      this.map = map;
      this.modifier = modifier;
      this.changed = changed;
   }

   public final Object invoke(Object composer, Object flags) {
      Map map = this.map;
      Modifier modifier = this.modifier;
      int updatedFlags = ChangedFlags.update(1);
      MapRenderer.renderMap(map, modifier, (Composer)composer, updatedFlags, this.changed);
      return UnitValue.INSTANCE;
   }
}
