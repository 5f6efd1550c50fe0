/* Stand-in for WorkManager's ConstraintTrackingWorker: its lock (c), its "constraints changed" flag (d) and its result future (e). */
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    public final Object c = new Object();
    public volatile boolean d;
    public final SettableFuture e = new SettableFuture();
}
