/*
 * Runnable that bundles a work id, a scheduler list, a configuration and a WorkDatabase for one
 * reschedule. Cancellation finishes on every scheduler before scheduling begins, and both steps
 * use the same list, so an empty list makes run() do nothing.
 */
package app.scheduling;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

import app.model.WorkId;

/**
 * Cancels the given work on every {@link Scheduler}, then schedules the
 * eligible work specs again.
 *
 * @see SchedulerUtils
 */
public final class ScheduleTask implements Runnable {
    public final WorkId tracker;
    /**
     * Raw list; run() casts each element to Scheduler, so any other element type throws
     * ClassCastException there.
     */
    public final List tasks;
    public final androidx.work.b_2 configuration;
    public final WorkDatabase database;

    /**
     * Parameter order differs from field order: the list comes first, then the tracker.
     */
    public ScheduleTask(
            List tasks,
            WorkId tracker,
            androidx.work.b_2 configuration,
            WorkDatabase database) {
        this.tasks = tasks;
        this.tracker = tracker;
        this.configuration = configuration;
        this.database = database;
    }

    @Override
    public void run() {
        for (Iterator it = tasks.iterator(); it.hasNext(); ) {
           Scheduler task = (Scheduler) it.next();
            task.cancel(tracker.workSpecId);
        }
        SchedulerUtils.scheduleWorkSpecs(configuration, database, tasks);
    }
}
