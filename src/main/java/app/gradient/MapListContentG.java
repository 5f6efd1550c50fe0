/*
 * Walks the stored list and renders each element, cast to Map, through ListContentHelper.render
 * with a null modifier and last argument 2. This runs when composer.s accepts the changed flags;
 * otherwise composer.E runs. It returns g0_2.a either way.
 */
package app.gradient;

import androidx.compose.runtime.Composer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sn.g0_2;

public final class MapListContentG implements io.p_2 {

    public final List baseRetryIntervalMillis;

    public MapListContentG(List onAuthSuccess) {
        this.baseRetryIntervalMillis = onAuthSuccess;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer prefs = (Composer) obj1;
        int status = (Integer) obj2;

        if (prefs.s(status & 1, (status & 3) != 2)) {
            // The fixed key differs from the one in MapListContent, and the F call after the loop
            // closes it even when the list is empty.
            prefs.J(-2143141915);

            List success = this.baseRetryIntervalMillis;
            Iterator failure = success.iterator();

            while (failure.hasNext()) {
                Map message = (Map) failure.next();

                ListContentHelper.render(message, null, prefs, 0, 2);
            }

            prefs.F();
        } else {
            prefs.E();
        }

        Object cause = g0_2.a;
        return cause;
    }
}
