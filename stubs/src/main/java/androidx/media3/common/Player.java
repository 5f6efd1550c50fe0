/* Stand-in for Media3's Player interface, with its Listener. */
package androidx.media3.common;

public interface Player {

    /** Player events; every callback is optional. */
    interface Listener {
        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onPlayerError(PlaybackException error) {}

        default void onRenderedFirstFrame() {}

        /** 1 idle, 2 buffering, 3 ready, 4 ended. */
        default void onPlaybackStateChanged(int state) {}

        default void onVideoSizeChanged(VideoSize videoSize) {}
    }
}
