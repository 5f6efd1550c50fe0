/*
 * Captures a map, a modifier and an int so that a later two-argument call can hand them to
 * ListContentHelper.render with that call's composer. The flags always come from n2_2.a(1),
 * whatever the second argument holds.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import o0.n2_2;

import sn.g0_2;

public final class CountedMapContent implements io.p_2 {

    public final Map map;

    public final Modifier modifier;

    /**
     * Passed as render's last argument, after the computed flags.
     */
    public final int defaultMask;

    public CountedMapContent(int offset, int attempts, Modifier entries, Map count) {

        this.map = count;
        this.modifier = entries;
        this.defaultMask = attempts;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer failed = (Composer) obj1;
        ((Integer) obj2).intValue();
        int success = n2_2.a(1);

        ListContentHelper.render(map, modifier, failed, success, defaultMask);
        return g0_2.a;
    }
}
