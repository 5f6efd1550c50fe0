/*
 * Runnable over one target: kind 0 passes it to vk2.a, and any other kind calls refresh on it as
 * an EditorActivity.
 */
package app.callbacks;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import yads.vk2;

public final class EditorRunnable implements Runnable {
    // selects which of the two actions run() performs
    public final int kind;
    public final Object target;

    /**
     * The parameters come target first and then kind, unlike DeferredTask and EditorAction, which
     * take kind first.
     */
    public EditorRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            EditorActivity editorActivity = (EditorActivity) this.target;
            int[] ids = EditorActivity.DEFAULT_IDS;
            editorActivity.refresh();
        } else {
            vk2.a((vk2) this.target);
        }
    }
}
