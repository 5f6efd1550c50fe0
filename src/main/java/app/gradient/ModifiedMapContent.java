/*
 * Replays ModifiedContentHelper.render with a captured LinkedHashMap and modifier and the composer
 * given to invoke. The captured int, OR-ed with 1, goes through n2_2.a to form the flags.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class ModifiedMapContent implements io.p_2 {

    public final LinkedHashMap values;

    public final Modifier dataCache;

    public final int settings;

    public ModifiedMapContent(LinkedHashMap values, Modifier onAuthSuccess, int maxRetries) {
        this.values = values;
        this.dataCache = onAuthSuccess;
        this.settings = maxRetries;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer out = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, settings 0 becomes 1, and settings 3 stays 3.
        int endPattern = n2_2.a(settings | 1);

        ModifiedContentHelper.render(values, this.dataCache, out, endPattern);

        Object result = g0_2.a;
        return result;
    }
}
