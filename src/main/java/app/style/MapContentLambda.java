/*
 * Stores a RenderState, a Map, a Modifier and a ValueCallback, and forwards them unchanged to
 * MapRenderer.renderMapState when invoked with a composer. The composer argument is cast to
 * Composer, so any other type fails with ClassCastException.
 */
package app.style;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import f0.ChangedFlags;

import io.Function2Type;
import io.ValueCallback;

import java.util.Map;

import sn.UnitValue;

public final class MapContentLambda implements Function2Type {
   public final RenderState state;
   public final Map map;
   public final Modifier modifier;
   public final ValueCallback callback;
   public final int changed;

   public MapContentLambda(RenderState state, Map map, Modifier modifier, ValueCallback callback, int changed) {
      this.state = state;
      this.map = map;
      this.modifier = modifier;
      this.callback = callback;
      this.changed = changed;
   }

   public final Object invoke(Object composer, Object flags) {
      RenderState state = this.state;
      Map map = this.map;
      Modifier modifier = this.modifier;
      ValueCallback callback = this.callback;
      // Only the captured changed value counts here. Its lowest bit is forced on, so 4 becomes 5
      // before ChangedFlags.update.
      int updatedFlags = ChangedFlags.update(this.changed | 1);
      MapRenderer.renderMapState(state, map, modifier, callback, (Composer)composer, updatedFlags);
      return UnitValue.INSTANCE;
   }
}
