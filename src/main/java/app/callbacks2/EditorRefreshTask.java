/*
 * Runnable that calls refresh() on the stored EditorActivity whenever it runs, with no lifecycle
 * or state checks of its own.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorRefreshTask implements Runnable {
    public final EditorActivity holder;

    public EditorRefreshTask(EditorActivity editorActivity) {
        this.holder = editorActivity;
    }

    @Override
    public void run() {
        this.holder.refresh();
    }
}
