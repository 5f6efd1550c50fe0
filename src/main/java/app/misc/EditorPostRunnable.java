/*
 * Runnable that calls zb2.a on the target for kind 0. For any other kind, it refreshes an
 * EditorActivity's rotation, lays out its rotate preview, then posts a further s_2 task to the
 * media preview view.
 */
package app.misc;

import com.applovin.impl.adview.s_2;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import yads.zb2;

public final class EditorPostRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public EditorPostRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                zb2.a((zb2) this.target);
                return;
            default:
                EditorActivity editorActivity = (EditorActivity) this.target;
                int[] table = EditorActivity.INDEX_TABLE;
                editorActivity.refreshRotation();
                editorActivity.layoutRotatePreview();
                // Posting defers the s_2 task, built with code 3, to a later turn of the view's
                // message queue. It therefore runs after the refresh and layout above have
                // finished.
                editorActivity.getMediaPreview().post(new s_2(editorActivity, 3));
                return;
        }
    }
}
