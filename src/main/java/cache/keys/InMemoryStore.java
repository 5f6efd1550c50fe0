/*
 * Keeps CacheKey objects in a HashMap indexed by CacheKey.buildKey, so storing with U0 and looking
 * up with C0 or D0 meet at the same string.
 */
package cache.keys;

import androidx.work.l_2;

import java.util.HashMap;
import java.util.UUID;

public final class InMemoryStore extends l_2 {

    public final String sessionId;

    public final HashMap<String, CacheKey> entries = new HashMap<>();

    public final boolean enabled;

    public InMemoryStore(boolean enableUseCase) {
        super(5);
        this.enabled = enableUseCase;
        // Each instance gets a fresh random UUID string.
        this.sessionId = UUID.randomUUID().toString();
    }

    @Override
    public final CacheKey C0(CacheKey key) {
        return D0(key.namespace, key.name);
    }

    @Override
    public final CacheKey D0(String namespace, String key) {
        return entries.get(CacheKey.buildKey(namespace, key));
    }

    @Override
    public final void U0(CacheKey key) {
        // A key with the same namespace and name replaces the earlier entry.
        entries.put(
                CacheKey.buildKey(key.namespace, key.name),
                key
        );
    }
}
