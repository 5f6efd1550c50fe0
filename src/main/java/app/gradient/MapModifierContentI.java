/*
 * Forwards a stored LinkedHashMap and modifier to GradientBuilder.renderGradient with the composer
 * given to invoke. Flags come from n2_2.a of the stored int with bit 0 forced on.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import o0.n2_2;

import sn.g0_2;

public final class MapModifierContentI implements io.p_2 {

    public final LinkedHashMap map;

    public final Modifier modifier;

    public final int changedFlags;

    public MapModifierContentI(LinkedHashMap map, Modifier middleware, int remoteDataSource) {
        this.map = map;
        this.modifier = middleware;
        this.changedFlags = remoteDataSource;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer list = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, a stored 0 gives n2_2.a(1), and a stored 1 gives the same.
        int success = n2_2.a(changedFlags | 1);

        GradientBuilder.renderGradient(map, modifier, list, success);
        return g0_2.a;
    }
}
