/*
 * Loads all gallery media once, then builds three section lists from it: all types (null filter),
 * videos only and images only. The three lists go back to the UI thread in one page update task,
 * together with the request id.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.GalleryMediaLoader;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MediaSectionBuilder;

import video.export.MediaSelection;

import java.util.List;

public final class MediaLoadRunnable implements Runnable {
    public final MediaSelectionActivity activity;
    public final int requestId;

    public MediaLoadRunnable(MediaSelectionActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        int i = this.requestId;
        MediaSelectionActivity activity = this.activity;
        // This query runs on whatever thread runs this runnable; only the update is posted to the
        // UI thread.
        List<MediaSelection> loadAll = GalleryMediaLoader.loadAll(activity);
        List<MediaSectionBuilder.ListEntry> build = MediaSectionBuilder.build(activity, loadAll, null);
        List<MediaSectionBuilder.ListEntry> build2 = MediaSectionBuilder.build(activity, loadAll, MediaSelection.MediaType.VIDEO);
        List<MediaSectionBuilder.ListEntry> build3 = MediaSectionBuilder.build(activity, loadAll, MediaSelection.MediaType.IMAGE);
        activity.runOnUiThread(new PageListsUpdateTask(activity, i, build, build2, build3));
    }
}
