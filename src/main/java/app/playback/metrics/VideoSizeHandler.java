/*
 * Acts as a listener event chosen by the variant. Variant 0 reports a video size to a playback
 * listener, and any other variant passes its payload and the dispatch argument to
 * ItemWriter.write. The payload's type must match the variant, or the casts in invoke throw
 * ClassCastException.
 */
package app.playback.metrics;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.ColorHueBarView;

import yads.ItemCallback;
import yads.ItemHolder;
import yads.ItemSource;
import yads.ItemWriter;

public final class VideoSizeHandler implements util.ListenerRegistry.Event, ItemCallback, ColorHueBarView.HueListener {

    // Selects which action this shared instance performs.
    public final int variant;
    public final Object payload;

    public VideoSizeHandler(Object payload, int variant) {
        this.variant = variant;
        this.payload = payload;
    }

    /**
     * The event time is not kept; the size becomes the payload under variant 0.
     */
    public VideoSizeHandler(PlaybackListener.EventTime eventTime, media.VideoDimensions videoSize) {
        this.variant = 0;
        this.payload = videoSize;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.variant) {
            case 0:
                media.VideoDimensions videoSize = (media.VideoDimensions) this.payload;
                ((PlaybackListener) obj).onVideoSizeChanged(videoSize);
                int i = videoSize.width;
                break;
            default:
                ItemWriter.write((ItemSource) this.payload, (ItemHolder) obj);
                break;
        }
    }
}
