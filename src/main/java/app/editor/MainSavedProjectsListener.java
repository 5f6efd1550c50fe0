/*
 * When saved projects change, queues a saved-projects task with argument 2 on the main screen's
 * executor. The isShutdown check keeps the task off a stopped executor, which would reject it with
 * RejectedExecutionException.
 */
package app.editor;

import app.recent.SavedProjectsTask;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore;

import java.util.concurrent.ExecutorService;

public final class MainSavedProjectsListener implements SavedProjectStore.ChangeListener {
    public final MainActivity activity;

    public MainSavedProjectsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSavedProjectsChanged() {
        MainActivity mainActivity = this.activity;
        ExecutorService executorService = mainActivity.executor;
        if (!executorService.isShutdown()) {
            mainActivity.executor.execute(new SavedProjectsTask(mainActivity, 2));
        }
    }
}
