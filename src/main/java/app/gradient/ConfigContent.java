/*
 * Renders the holder's entries as a list when composer.s accepts the changed flags, and calls
 * composer.E otherwise. The entries are first combined with the map read from
 * ValueLocals.LocalValueMap.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.locals.ValueLocals;

import java.util.Map;

import sn.g0_2;

public final class ConfigContent implements io.p_2 {

    public final ConfigHolder config;

    public ConfigContent(ConfigHolder state) {
        this.config = state;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer composer = (Composer) obj1;
        int changed = (Integer) obj2;

        if (composer.s(changed & 1, (changed & 3) != 2)) {
            final Map provider = (Map) composer.m(ValueLocals.LocalValueMap);

            // tn.e0_2.l receives the entries and the local map, and its result is rendered with
            // Modifier.a_2.b and zero for both trailing ints.
            ListContentHelper.render(tn.e0_2.l(this.config.entries, provider), Modifier.a_2.b, composer, 0, 0);
        } else {
            composer.E();
        }

        Object mode = g0_2.a;
        return mode;
    }
}
