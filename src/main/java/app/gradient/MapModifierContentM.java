/*
 * Replays MapContentHelperO.render using a captured LinkedHashMap and modifier together with the
 * composer given at invoke time. The captured int with bit 0 set goes through n2_2.a as the flags.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class MapModifierContentM implements io.p_2 {

    public final LinkedHashMap map;

    public final Modifier modifier;

    public final int changedFlags;

    public MapModifierContentM(LinkedHashMap map, Modifier value, int lifecycleOwner) {
        this.map = map;
        this.modifier = value;
        this.changedFlags = lifecycleOwner;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer size = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, changedFlags 2 becomes 3, and an odd value passes unchanged.
        int responses = n2_2.a(changedFlags | 1);

        MapContentHelperO.render(map, modifier, size, responses);
        return g0_2.a;
    }
}
