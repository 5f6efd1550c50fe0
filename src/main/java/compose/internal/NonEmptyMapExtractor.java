/*
 * Saves everything from the StateHolder given as the second argument, turning an empty result into
 * null; the first argument is ignored.
 */
package compose.internal;

import io.BiResultCallback;

import java.util.List;
import java.util.Map;

public final class NonEmptyMapExtractor implements BiResultCallback {
    @Override
    public final Object invoke(Object x0, Object x1) {
        final StateHolder state = (StateHolder) x1;

        Map<String, List<Object>> map = state.saveAll();
        return (map.isEmpty() ? null : map);
    }
}
