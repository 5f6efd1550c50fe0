/*
 * Defers one of three actions on a stored target, chosen by the kind given at construction. Kind 0
 * hands the target to tk2.c, kind 1 calls updateUi(false) on it as an EditorActivity, and any
 * other value prepares the view on a FullscreenVideoActivity, shows its controls and then starts
 * playback.
 */
package app.callbacks;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

import yads.tk2;

public final class ActionRunnable implements Runnable {
    // selects which of the three actions run() performs
    public final int kind;
    /**
     * Cast only inside run(), to whatever type the kind expects, so a mismatched target fails with
     * ClassCastException only when the task runs.
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                tk2.c((tk2) this.target);
                return;
            case 1:
                EditorActivity editorActivity = (EditorActivity) this.target;
                int[] ids = EditorActivity.DEFAULT_IDS;
                editorActivity.updateUi(false);
                return;
            // Every kind other than 0 and 1, negatives included, lands here.
            default:
                FullscreenVideoActivity fullscreenVideoActivity = (FullscreenVideoActivity) this.target;
                int mode = FullscreenVideoActivity.DEFAULT_MODE;
                fullscreenVideoActivity.prepareView();
                fullscreenVideoActivity.showControls(true);
                fullscreenVideoActivity.startPlayback();
                return;
        }
    }
}
