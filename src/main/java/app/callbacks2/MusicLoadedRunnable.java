package app.callbacks2;

import android.net.Uri;
import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import java.io.File;

/**
 * Applies a loaded background-music file, or handles a load failure; discards the result if the
 * request is stale or the activity is finishing.
 */
public final class MusicLoadedRunnable implements Runnable {
    public final EditorActivity activity;
    public final File file;
    public final boolean keepPanel;
    public final int requestId;
    public final String title;

    public MusicLoadedRunnable(
            EditorActivity activity, int requestId, File file, String title, boolean keepPanel) {
        this.activity = activity;
        this.requestId = requestId;
        this.file = file;
        this.title = title;
        this.keepPanel = keepPanel;
    }

    @Override
    public void run() {
        EditorActivity activity = this.activity;
        File file = this.file;
        // Applies only when the activity is alive and no newer music request replaced this one;
        // otherwise the loaded file is orphaned and deleted below.
        if (!activity.isFinishing() && !activity.isDestroyed() && requestId == activity.musicRequestId) {
            if (file == null) {
                // A null file means the load failed: the music state is cleared and the request id
                // is bumped so any other in-flight result is ignored.
                Toast.makeText(activity, R.string.toast_error_accessing_music, 0).show();
                activity.musicRequestId++;
                activity.musicUri = null;
                activity.musicTitle = null;
                activity.musicFile = null;
                activity.updateMusicViews();
                activity.updateControls();
                activity.restartPlayback(activity.playing);
                return;
            }
            // Undo may return to this track, so the converted file is kept until the editor is destroyed.
            activity.tempFiles.add(file);
            activity.musicFile = file;
            activity.musicUri = Uri.fromFile(file);
            activity.musicTitle = title;
            activity.updateMusicViews();
            activity.updateControls();
            // On success keepPanel decides the restart argument; on failure the current playing
            // state is kept.
            activity.restartPlayback(keepPanel);
            return;
        }
        if (file != null) {
            file.delete();
        }
    }
}
