package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

/** Holds a reference to the editor activity. */
public final class EditorRef {
    public final EditorActivity activity;

    public EditorRef(EditorActivity activity) {
        // The reference is fixed at construction.
        this.activity = activity;
    }
}
