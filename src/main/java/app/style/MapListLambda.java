/*
 * Renders every Map of the captured list in list order through MapRenderer.renderMap when
 * composer.s returns true, and takes the else branch otherwise.
 */
package app.style;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.Function2Type;

import java.util.List;
import java.util.Map;

import sn.UnitValue;

public final class MapListLambda implements Function2Type {
   public final List maps;

   public MapListLambda(List maps) {
      this.maps = maps;
   }

   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      int flags = (Integer)flagsArg;
      boolean changed;
      // changed is false only when the two low bits of flags are 10 in binary, as for flags 2 or
      // 6.
      if ((flags & 3) != 2) {
         changed = true;
      } else {
         changed = false;
      }

      if (composer.s(flags & 1, changed)) {
         composer.J(-2143141915);

         for(Map map : (List<Map>) this.maps) {
            // Each map gets a null Modifier, flags 0 and 2 as its last argument. An empty list
            // skips the loop body.
            MapRenderer.renderMap(map, (Modifier)null, composer, 0, 2);
         }

         composer.F();
      } else {
         composer.E();
      }

      return UnitValue.INSTANCE;
   }
}
