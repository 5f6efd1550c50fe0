/*
 * Converts the audio at a URI to an AAC file, then passes the result on with the captured index,
 * title and panel flag to a MusicLoadedRunnable on the activity's UI thread.
 */
package app.callbacks2;

import android.net.Uri;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.AudioTranscoder;

import java.io.File;

public final class AudioTranscodeTask implements Runnable {
    public final EditorActivity app;

    public final int index;

    public final String title;

    public final Uri uri;

    public final boolean keepPanel;

    public AudioTranscodeTask(EditorActivity activity, Uri uri, int index, String title, boolean keepPanel) {
        this.app = activity;
        this.uri = uri;
        this.index = index;
        this.title = title;
        this.keepPanel = keepPanel;
    }

    @Override
    public void run() {
        // The conversion runs on whatever thread calls run(); only the follow-up step moves to the
        // UI thread.
        File transcodeToAac = AudioTranscoder.INSTANCE.transcodeToAac(this.app, this.uri);
        // The returned file goes on without any check here, so MusicLoadedRunnable receives it
        // exactly as the transcoder produced it.
        this.app.runOnUiThread(new MusicLoadedRunnable(this.app, this.index, transcodeToAac, this.title, this.keepPanel));
    }
}
