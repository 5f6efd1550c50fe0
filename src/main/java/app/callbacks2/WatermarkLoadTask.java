/*
 * Loads watermark PNG entries through GalleryMediaLoader on the thread that runs this task. Each
 * MediaSelection is wrapped in a MediaSectionBuilder.ListEntry.Media, and the list is posted with
 * loadId to the UI thread as an AdapterUpdateTask.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.GalleryMediaLoader;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MediaSectionBuilder;

import kotlin.collections.CollectionsKt;
import video.export.MediaSelection;

import java.util.ArrayList;
import java.util.List;

public final class WatermarkLoadTask implements Runnable {
    public final CustomWatermarkActivity activity;
    public final int loadId;

    public WatermarkLoadTask(CustomWatermarkActivity customWatermarkActivity, int i) {
        this.activity = customWatermarkActivity;
        this.loadId = i;
    }

    @Override
    public final void run() {
        CustomWatermarkActivity customWatermarkActivity = activity;
        List<MediaSelection> loadWatermarkPngs = GalleryMediaLoader.loadWatermarkPngs(activity);
        // The loader returns a List, which is a Collection, so the capacity equals its size; the
        // default of 10 would apply only to a non-Collection iterable.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(loadWatermarkPngs, 10));
        // One entry is made per loaded item, in the loader's order.
        for (MediaSelection media : loadWatermarkPngs) {
            arrayList.add(new MediaSectionBuilder.ListEntry.Media(media));
        }
        // loadId is passed through unchanged to the UI-thread update.
        activity.runOnUiThread(new AdapterUpdateTask(loadId, activity, arrayList));
    }
}
