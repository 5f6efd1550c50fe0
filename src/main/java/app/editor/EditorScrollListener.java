/*
 * Handles horizontal scrolling in two modes. With a custom duration, it mirrors the scroll onto
 * the timeline, lays the timeline out again and may pause playback. Otherwise it maps the scroll
 * offset to a trim start in milliseconds. When that start changes and playback is not running, it
 * pauses and seeks to the start.
 */
package app.editor;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import rounding.FloatRounder;
import clamping.IntClamper;

public final class EditorScrollListener implements View.OnScrollChangeListener {
    public final EditorActivity activity;

    public EditorScrollListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int duration;
        EditorActivity editorActivity = this.activity;
        if (editorActivity.customDuration) {
            // Mirror the scroll to the timeline without re-entering this listener.
            if (!editorActivity.isMuted) {
                editorActivity.isMuted = true;
                HorizontalScrollView horizontalScrollView = editorActivity.timelineScroll;
                if (horizontalScrollView != null) {
                    horizontalScrollView.scrollTo(scrollX, 0);
                }
                editorActivity.isMuted = false;
            }
            editorActivity.layoutTimeline2();
            if (!editorActivity.isLooping && editorActivity.playerHandle == null && editorActivity.autoPlay) {
                editorActivity.pausePlayback(true);
                return;
            }
            return;
        }
        View view = editorActivity.overlayView;
        // Both checks rule out division by zero and a zero-length mapping.
        if (view != null && view.getWidth() > 0 && (duration = editorActivity.maxDurationMs) > 0) {
            // Example: scrollX 150 on a 600-pixel view with maxDurationMs 20000 gives 0.25 × 20000
            // = 5000 ms.
            int round = FloatRounder.round(((float) scrollX / view.getWidth()) * duration);
            // The upper bound is the total duration minus the clip duration, floored at 0. For
            // example, 30000 − 10000 allows starts from 0 up to 20000.
            int duration2 = editorActivity.durationMs - editorActivity.getDuration();
            if (duration2 < 0) {
                duration2 = 0;
            }
            int clamp = IntClamper.clamp(round, 0, duration2);
            // The same trim start as before causes no pause or seek.
            if (clamp != editorActivity.trimStartMs) {
                editorActivity.trimStartMs = clamp;
                if (!editorActivity.isPlaying) {
                    editorActivity.pausePlayback(true);
                    editorActivity.seekToProgress(0);
                }
            }
        }
    }
}
