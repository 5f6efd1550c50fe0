/*
 * Replays ListContentHelper.renderFields with a captured holder, map, modifier and io.l_2 callback
 * plus the composer given at invoke time. The stored int, with bit 0 set, goes through n2_2.a to
 * form the final flags argument. The incoming second argument is only unboxed.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import o0.n2_2;

import sn.g0_2;

public final class MapFieldsContent implements io.p_2 {

    public final ConfigHolder maxRetries;

    public final Map values;

    public final Modifier modifier;

    public final io.l_2 callback;

    public final int changedFlags;

    public MapFieldsContent(
            ConfigHolder state,
            Map csv,
            Modifier manager,
            io.l_2 table,
            int index
    ) {
        this.maxRetries = state;
        this.values = csv;
        this.modifier = manager;
        this.callback = table;
        this.changedFlags = index;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer state = (Composer) obj1;
        ((Integer) obj2).intValue();
        // For example, changedFlags 6 becomes 7 before n2_2.a, and an odd value is unchanged.
        int errors = n2_2.a(changedFlags | 1);

        ListContentHelper.renderFields(maxRetries, values, modifier, callback, state, errors);
        Object configs = g0_2.a;
        return configs;
    }
}
