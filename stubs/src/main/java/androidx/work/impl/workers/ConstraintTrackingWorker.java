/* Stand-in for WorkManager's ConstraintTrackingWorker: its lock, its "constraints unmet" flag and its result future. */
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final SettableFuture future = new SettableFuture();
}
