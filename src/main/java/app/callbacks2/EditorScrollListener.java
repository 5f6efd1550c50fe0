/*
 * Reacts to horizontal scrolling in one of two modes chosen by activity.editingMode. In editing
 * mode it mirrors the offset onto editingScrollView, refreshes the timeline and, during playback,
 * the preview. Otherwise it converts the trimmer's scroll position into trimStartMs.
 */
package app.callbacks2;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/** Keeps the trimmer and editing scroll offsets synced and updates trim state. */
public final class EditorScrollListener implements View.OnScrollChangeListener {
    public final EditorActivity activity;

    public EditorScrollListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        EditorActivity activity = this.activity;
        if (activity.editingMode) {
            // The flag guards against re-entrant scroll callbacks while syncing.
            if (!activity.syncingScroll) {
                activity.syncingScroll = true;
                HorizontalScrollView hScroll = activity.editingScrollView;
                if (hScroll != null) hScroll.scrollTo(scrollX, 0);
                activity.syncingScroll = false;
            }
            activity.refreshTimeline();
            // The preview refresh is skipped while scrubbing, while a pending task exists, or when
            // playback is stopped.
            if (activity.scrubbing || activity.pendingTask != null) return;
            if (!activity.playing) return;
            activity.refreshPreview(true);
            return;
        }
        View trimmerContent = activity.trimmerContent;
        if (trimmerContent == null) return;

        int contentWidth = trimmerContent.getWidth();
        if (contentWidth <= 0 || activity.trimmerDurationMs <= 0) return;

        // For example, scrollX 150 on 600 px content with trimmerDurationMs 20000 gives progress
        // 0.25 and positionMs 5000. That value is then clamped to 0 through durationMs minus the
        // clip duration, so a clip longer than the media clamps to 0.
        float progress = ((float) scrollX) / contentWidth;
        int duration = activity.trimmerDurationMs;
        int positionMs = MathKt.roundToInt(progress * duration);
        int maxStart = activity.durationMs - activity.getClipDurationMs();
        int maxAllowed = maxStart < 0 ? 0 : maxStart;
        int offsetMs = RangesKt.coerceIn(positionMs, 0, maxAllowed);
        // State changes only on a real change of offset. While the trimmer is being dragged the
        // preview is left alone; otherwise it refreshes and seeks to 0.
        if (offsetMs != activity.trimStartMs) {
            activity.trimStartMs = offsetMs;
            if (!activity.trimmerDragging) {
                activity.refreshPreview(true);
                activity.seekPreview(0);
            }
        }
    }
}
