/*
 * Each time SavedProjectStore reports a change, queues a RecentProjectsLoadTask for MainActivity
 * on the activity's executor.
 */
package app.callbacks2;

import com.applovin.impl.RecentProjectsLoadTask;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore;

import java.util.concurrent.ExecutorService;

/** Schedules a task on the activity's executor when the saved projects change. */
public final class ProjectsChangedListener implements SavedProjectStore.ChangeListener {
    public final MainActivity activity;

    public ProjectsChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSavedProjectsChanged() {
        MainActivity activity = this.activity;
        ExecutorService executor = activity.executor;
        // A shut-down executor rejects new tasks with RejectedExecutionException, so the change is
        // ignored instead of being submitted.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(
                new RecentProjectsLoadTask(activity, 2));
    }
}
