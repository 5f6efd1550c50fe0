/*
 * Defers StyleHelper.render on a stored LinkedHashMap and modifier until invoke supplies a
 * composer. The stored int has bit 0 forced on and passes through n2_2.a to form the flags.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class MapModifierContentQ implements io.p_2 {

    public final LinkedHashMap dataCache;

    public final Modifier settings;

    public final int maxRetries;

    public MapModifierContentQ(LinkedHashMap remoteCache, Modifier policy, int localCache) {
        this.dataCache = remoteCache;
        this.settings = policy;
        this.maxRetries = localCache;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, maxRetries 6 gives n2_2.a(7).
        int jsonFile = n2_2.a(maxRetries | 1);

        StyleHelper.render(dataCache, settings, composer, jsonFile);
        return g0_2.a;
    }
}
