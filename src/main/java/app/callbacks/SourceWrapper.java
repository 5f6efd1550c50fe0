/*
 * ta0 implementation that only holds the pt passed to its constructor.
 */
package app.callbacks;

import yads.pt;
import yads.ta0;

public final class SourceWrapper implements ta0 {
    public final pt params;

    public SourceWrapper(pt params) {
        this.params = params;
    }
}
