/*
 * Replays one of two composable calls, chosen by kind. Kind 0 renders ChildrenLayout from a
 * LinkedHashMap and a Modifier; any other kind renders TextContent from a StyledText and a List.
 * Both get the stored changed value with its lowest bit set.
 */
package app.style;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import f0.ChangedFlags;

import i2.StyledText;

import io.Function2Type;

import java.util.LinkedHashMap;
import java.util.List;

import l0.TextContentKt;

import sn.UnitValue;

public final class DualContentLambda implements Function2Type {
   public final int kind;
   public final Object first;
   public final Object second;
   public final int changed;

   /**
    * The parameter order differs from the field order: changed comes before kind, and second comes
    * last.
    */
   public DualContentLambda(Object first, int changed, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.changed = changed;
   }

   public final Object invoke(Object composer, Object flags) {
      // first and second are cast according to kind only at call time, so a kind that does not
      // match the stored objects fails here with ClassCastException.
      switch (this.kind) {
         case 0:
            ChildrenLayoutKt.ChildrenLayout((LinkedHashMap)this.first, (Modifier) this.second, (Composer) composer, ChangedFlags.update(this.changed | 1));
            return UnitValue.INSTANCE;
         default:
            TextContentKt.TextContent((StyledText)this.first, (List)this.second, (Composer)composer, ChangedFlags.update(this.changed | 1));
            return UnitValue.INSTANCE;
      }
   }
}
