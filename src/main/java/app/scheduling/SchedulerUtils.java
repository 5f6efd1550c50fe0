package app.scheduling;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

import app.model.WorkSpec;
import app.model.WorkSpecDao;

/**
 * Common logic for scheduling {@link WorkSpec} to Schedulers.
 *
 */
public final class SchedulerUtils {

    /**
     * Tag string built once when the class loads.
     */
    public static final String tag = androidx.work.s_2.f("Schedulers");

    public static void setLastScheduleTime(
            WorkSpecDao workSpecDao,
            androidx.work.y_2 clock,
            List scheduledWorkSpecs) {
        // An empty list skips the time read entirely.
        if (scheduledWorkSpecs.size() > 0) {
            // One timestamp is taken per call, so every spec in the list is marked with the same
            // value.
            long scheduleRequestedAt = System.currentTimeMillis();
            for (Iterator it = scheduledWorkSpecs.iterator(); it.hasNext(); ) {
                WorkSpec workSpec = (WorkSpec) it.next();
                workSpecDao.markWorkSpecScheduled(scheduleRequestedAt, workSpec.id);
            }
        }
    }

    /**
     * Reads schedulable work specs from WorkDatabase and hands them to schedulers, split by
     * whether a scheduler has limited slots. Limited-slot schedulers get the already scheduled
     * specs plus enqueued ones queried with configuration.j, and both sets are stamped with the
     * current time. All other schedulers get every spec from getAllEligibleWorkSpecsForScheduling.
     */
    public static void scheduleWorkSpecs(
            androidx.work.b_2 configuration,
            WorkDatabase workDatabase,
            List<Scheduler> schedulers) {

        // A null or empty scheduler list returns before any database call.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }

        WorkSpecDao workSpecDao = workDatabase.u();
        List eligibleWorkSpecsForScheduling;
        List allEligibleWorkSpecsInDatabase;

        // c() runs before the reads, m() only once every read has succeeded, and j() always runs
        // in the finally block, even when a read throws.
        workDatabase.c();
        try {
            // Mark the scheduled WorkSpecs with the current schedule time.
            List scheduledWorkSpecs = workSpecDao.getScheduledWork();
            setLastScheduleTime(workSpecDao, configuration.c, scheduledWorkSpecs);
            // Enqueued workSpecs when scheduling limits are applicable.
            List enqueuedWorkSpecs = workSpecDao
                    .getEligibleWorkForScheduling(configuration.j);
            // Mark these as scheduled as well.
            setLastScheduleTime(workSpecDao, configuration.c, enqueuedWorkSpecs);
            // The enqueued list is extended in place, so scheduled specs follow the enqueued ones;
            // no duplicates are removed here.
            enqueuedWorkSpecs.addAll(scheduledWorkSpecs);
            eligibleWorkSpecsForScheduling = enqueuedWorkSpecs;
            // All eligible workSpecs, for schedulers without limited slots.
            allEligibleWorkSpecsInDatabase = workSpecDao.getAllEligibleWorkSpecsForScheduling();
            workDatabase.m();
        } finally {
            workDatabase.j();
        }
        if (eligibleWorkSpecsForScheduling.size() > 0) {
            WorkSpec[] eligibleArray = new WorkSpec[eligibleWorkSpecsForScheduling.size()];
            // toArray with a correctly sized array fills and returns that same array.
            eligibleArray = (WorkSpec[])
                    eligibleWorkSpecsForScheduling.toArray(eligibleArray);
            // Delegate to the underlying schedulers
            for (Iterator it = schedulers.iterator(); it.hasNext(); ) {
                Scheduler scheduler = (Scheduler) it.next();
                // Only limited-slot schedulers receive the merged list; the loop below covers the
                // rest, so each scheduler gets one of the two arrays, or nothing if its array is
                // empty.
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(eligibleArray);
                }
            }
        }
        // Example: with one limited and one unlimited scheduler, 3 merged specs and 10 eligible
        // overall, the limited scheduler receives 3 specs and the other receives 10.
        if (allEligibleWorkSpecsInDatabase.size() > 0) {
            WorkSpec[] allEligibleArray = new WorkSpec[allEligibleWorkSpecsInDatabase.size()];
            allEligibleArray = (WorkSpec[])
                    allEligibleWorkSpecsInDatabase.toArray(allEligibleArray);
            // Delegate to the underlying schedulers
            for (Iterator it = schedulers.iterator(); it.hasNext(); ) {
                Scheduler scheduler = (Scheduler) it.next();
                if (!scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(allEligibleArray);
                }
            }
        }
    }
}
