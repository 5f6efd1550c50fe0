/*
 * Runnable that either calls b on a uj_2 target (kind 0) or, for any other kind, reruns the
 * timeline layout of an EditorActivity target.
 */
package app.misc;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import yads.uj_2;

public final class EditorRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public EditorRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch casts the target, so the target must match the kind; a mismatch throws
        // ClassCastException when run, not when built.
        switch (this.kind) {
            case 0:
                ((uj_2) this.target).b();
                return;
            default:
                EditorActivity editorActivity = (EditorActivity) this.target;
                int[] table = EditorActivity.INDEX_TABLE;
                editorActivity.layoutTimeline();
                return;
        }
    }
}
