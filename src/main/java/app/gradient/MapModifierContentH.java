/*
 * Replays MapContentHelperI.render with a captured LinkedHashMap and modifier, using the composer
 * passed to invoke. The stored int gets bit 0 set and passes through n2_2.a before it is used as
 * flags.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class MapModifierContentH implements io.p_2 {

    public final LinkedHashMap map;

    public final Modifier modifier;

    public final int changedFlags;

    public MapModifierContentH(LinkedHashMap map, Modifier middleware, int remoteDataSource) {

        this.map = map;
        this.modifier = middleware;
        this.changedFlags = remoteDataSource;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer preferences = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, changedFlags 4 becomes 5 before n2_2.a.
        int providerBridge = n2_2.a(changedFlags | 1);

        MapContentHelperI.render(map, modifier, preferences, providerBridge);

        Object retrySettings = g0_2.a;
        return retrySettings;
    }
}
