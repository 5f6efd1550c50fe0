/*
 * Renders each map of the stored list in list order through ListContentHelper.render, with no
 * modifier and a last argument of 2. This happens only when composer.s accepts the flags;
 * otherwise composer.E runs instead.
 */
package app.gradient;

import androidx.compose.runtime.Composer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sn.g0_2;

public final class MapListContent implements io.p_2 {

    public final List maps;

    public MapListContent(List maps) {
        this.maps = maps;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer composer = (Composer) obj1;
        int value = (Integer) obj2;

        if (composer.s(value & 1, (value & 3) != 2)) {
            // This J call with a fixed key is matched by F after the loop, and both run only on
            // this branch. An empty list still makes the pair of calls.
            composer.J(1400140039);

            List outcomes = this.maps;
            Iterator results = outcomes.iterator();

            while (results.hasNext()) {
                Object entry = results.next();

                // An element that is not a Map throws ClassCastException here, partway through the
                // loop.
                Map current = (Map) entry;
                ListContentHelper.render(current, null, composer, 0, 2);
            }

            composer.F();
        } else {
            composer.E();
        }

        return g0_2.a;
    }
}
