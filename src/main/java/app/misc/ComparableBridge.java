/*
 * Adapts one stored target to two interfaces. The k22 method forwards to wk1.a with the target as
 * mx0, and the vk1 method forwards to ny1.a with the target as ny1.
 */
package app.misc;

import yads.ik1;
import yads.k22;
import yads.l12;
import yads.mx0;
import yads.ny1;
import yads.vk1;
import yads.wk1;

public final class ComparableBridge implements k22, vk1 {
    /**
     * Cast per call to mx0 or ny1, so an instance only works for the interface method that matches
     * its target's actual type.
     */
    public final Object target;

    public ComparableBridge(Object target) {
        this.target = target;
    }

    @Override // yads.k22
    public int a(Object obj) {
        return wk1.a((mx0) this.target, (ik1) obj);
    }

    @Override // yads.vk1
    public boolean a(l12 item) {
        return ny1.a((ny1) this.target, item);
    }
}
