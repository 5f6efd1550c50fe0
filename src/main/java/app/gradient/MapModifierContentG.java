/*
 * Stores a LinkedHashMap, a modifier and an int, then forwards them to MapContentHelperH.render
 * with the composer from invoke. The forwarded flags are n2_2.a of the stored int with bit 0 set,
 * and the second argument is otherwise unused.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class MapModifierContentG implements io.p_2 {

    public final LinkedHashMap baseRetryIntervalMillis;

    public final Modifier maxRetries;

    public final int retryPolicy;

    public MapModifierContentG(LinkedHashMap map, Modifier middleware, int remoteDataSource) {
        this.baseRetryIntervalMillis = map;
        this.maxRetries = middleware;
        this.retryPolicy = remoteDataSource;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer providerBridge = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, retryPolicy 0 gives n2_2.a(1), and retryPolicy 8 gives n2_2.a(9).
        int errorCode = n2_2.a(retryPolicy | 1);

        MapContentHelperH.render(baseRetryIntervalMillis, maxRetries, providerBridge, errorCode);

        Object retrySettings = g0_2.a;
        return retrySettings;
    }
}
