/*
 * Namespace-and-name pair with a mutable count, plus the builder of the flat string key that
 * stores index such pairs by.
 */
package cache.keys;

import android.text.TextUtils;

import strings.StringConcat;

public final class CacheKey {

    public final String namespace;
    public final String name;

    public int count;

    public CacheKey(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public static String buildKey(String namespace, String key) {
        // A null or empty namespace yields a null prefix; otherwise the namespace followed by a
        // dot is placed before the key.
        return StringConcat.concat2(!TextUtils.isEmpty(namespace) ? StringConcat.concat2(namespace, ".") : null, key);
    }
}
