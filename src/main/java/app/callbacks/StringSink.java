/*
 * cw1 sink that passes each string it receives, together with the stored source and key, to wv1.a.
 */
package app.callbacks;

import yads.cw1;
import yads.wv1;

public final class StringSink implements cw1 {
    public final wv1 source;
    public final String key;

    public StringSink(wv1 source, String key) {
        this.source = source;
        this.key = key;
    }

    public final void a(String str) {
        wv1.a(this.source, this.key, str);
    }
}
