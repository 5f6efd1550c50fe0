/*
 * Captures a LinkedHashMap, a modifier and an int so that MapContentHelper.render can run later
 * with the composer passed to invoke. The int, with bit 0 set, is converted by n2_2.a into the
 * flags.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class MapModifierContentE implements io.p_2 {

    public final LinkedHashMap dataCache;

    public final Modifier settings;

    public final int maxRetries;

    public MapModifierContentE(LinkedHashMap value, Modifier module, int fix) {
        this.dataCache = value;
        this.settings = module;
        this.maxRetries = fix;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, a stored 2 becomes 3, and a stored 3 stays 3.
        int maxRetries = n2_2.a(this.maxRetries | 1);

        MapContentHelper.render(dataCache, settings, composer, maxRetries);

        Object maybe = g0_2.a;
        return maybe;
    }
}
