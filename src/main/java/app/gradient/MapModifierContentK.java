/*
 * Holds a LinkedHashMap, a modifier and an int for a later call to MapContentHelperL.render with
 * the invoking composer. The int, OR-ed with 1, is passed through n2_2.a to become the flags.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class MapModifierContentK implements io.p_2 {

    public final LinkedHashMap map;

    public final Modifier modifier;

    public final int changedFlags;

    public MapModifierContentK(LinkedHashMap map, Modifier state, int entries) {
        this.map = map;
        this.modifier = state;
        this.changedFlags = entries;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer setup = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, changedFlags 10 becomes 11 before n2_2.a.
        int errors = n2_2.a(changedFlags | 1);

        MapContentHelperL.render(map, modifier, setup, errors);
        return g0_2.a;
    }
}
