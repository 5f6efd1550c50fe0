/*
 * Stores a LinkedHashMap, a modifier and an int, and on invoke passes them to
 * MapContentHelperV.render with the given composer. The int, with bit 0 set, is turned into the
 * flags by n2_2.a, and g0_2.a is returned.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class MapModifierContentU implements io.p_2 {

    public final LinkedHashMap maxRetries;

    public final Modifier modifier;

    public final int baseRetryIntervalMillis;

    public MapModifierContentU(LinkedHashMap remoteCache, Modifier localCache, int data) {

        this.maxRetries = remoteCache;
        this.modifier = localCache;
        this.baseRetryIntervalMillis = data;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer onAuthSuccess = (Composer) obj1;
        ((Integer) obj2).intValue();
        // The operand order makes no difference to the OR. For example, 12 becomes 13, and 13
        // stays 13.
        int settings = n2_2.a(1 | baseRetryIntervalMillis);

        MapContentHelperV.render(maxRetries, modifier, onAuthSuccess, settings);

        Object localCache = g0_2.a;
        return localCache;
    }
}
