package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorIndexTask implements Runnable {
    public final EditorActivity app;

    public final int count;

    public EditorIndexTask(int count, EditorActivity activity) {
        this.app = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // Reading VALUES has no effect on the result here.
        // The index given when the task was created is used, even if the activity state has
        // changed since then.
        this.app.selectIndex(this.count);
    }
}
