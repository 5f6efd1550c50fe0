/*
 * Serves two unrelated two-argument callbacks, and the constructor that ran fixes which one
 * applies. Variant 0 reads LocalHelper.darkTheme through the composer and falls back to the
 * configuration's uiMode bits when that value is null. It then passes the resolved boolean and a
 * wrapped ConfigContent for the same holder to o0.a0_2.a. Variant 1 calls an i0.c_2 with an x0.p_2
 * registry, checks each non-null returned item with registry.a, and returns a copy or null.
 */
package app.gradient;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sn.g0_2;

public final class SavedStateProvider implements io.p_2 {

    public final int baseRetryIntervalMillis;

    public final Object maxRetries;

    public SavedStateProvider(ConfigHolder state) {

        this.baseRetryIntervalMillis = 0;
        this.maxRetries = state;
    }

    public SavedStateProvider(i0.c_2 state) {

        this.baseRetryIntervalMillis = 1;
        this.maxRetries = state;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        switch (this.baseRetryIntervalMillis) {
            case 0:
                ConfigHolder config = (ConfigHolder) this.maxRetries;
                Composer responses = (Composer) obj1;
                int statuses = ((int) ((Integer) obj2)) & 1;

                if (responses.s(statuses, (((int) ((Integer) obj2)) & 3) != 2)) {
                    boolean dataCleanup;
                    o0.o0_2 dataRetention = LocalHelper.darkTheme;

                    Boolean maxAge = (Boolean) responses.m(dataRetention);

                    if (maxAge == null) {
                        // No explicit value provided: follow the system night mode
                        responses.J(448590434);
                        Configuration resolver = (Configuration) responses.m(androidx.compose.ui.platform.d_2.a_5);
                        // Masks uiMode with 0x30 and compares the result to 32. For example,
                        // uiMode 0x21 gives 0x20, which equals 32, so the result is true; 0x11
                        // gives 0x10, so it is false.
                        dataCleanup = (resolver.uiMode & 0x30) == 32;
                        responses.F();
                    } else {
                        // Each branch calls J with its own key and then F, so the two paths stay
                        // paired even though this one reads nothing in between.
                        responses.J(448589256);
                        responses.F();
                        dataCleanup = maxAge;
                    }

                    // dataRetention.a receives the resolved boolean. w0.f_2.b receives a fixed
                    // int, a new ConfigContent for this holder and the composer.
                    o0.a0_2.a(dataRetention.a(dataCleanup), w0.f_2.b(-293173715, new ConfigContent(config), responses), responses, 56);
                } else {
                    responses.E();
                }

                return g0_2.a;

            default:
                i0.c_2 vault = (i0.c_2) this.maxRetries;
                x0.p_2 registry = (x0.p_2) obj1;

                // The same list is also viewed as a Collection for its size, the emptiness check
                // and the copy.
                List handler = (List) vault.invoke(registry, obj2);
                Collection resources = (Collection) handler;
                int condition = resources.size();

                // Items are reached by index. The first non-null item that registry.a rejects
                // throws IllegalArgumentException naming its index, for example "item at index 2
                // can't be saved: ...", and null items skip the check.
                for (int attempt = 0; attempt < condition; attempt++) {

                    Object token = handler.get(attempt);

                    if (token != null && !registry.a(token)) {
                        throw new IllegalArgumentException(("item at index " + attempt + " can't be saved: " + token).toString());
                    }
                }

                // A non-empty result is copied into a new ArrayList, and an empty list yields null
                // rather than an empty copy.
                if (!resources.isEmpty()) {
                    ArrayList mode = new ArrayList(resources);
                    return mode;
                } else {
                    return null;
                }
        }
    }
}
