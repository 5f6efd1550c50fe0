/* Stand-in for Media3's Player interface, under its shrunk name b5.h0_2, with its Listener (c_2). */
package b5;

public interface h0_2 {

    /** Player events; every callback is optional. */
    interface c_2 {
        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onPlayerError(f0_2 error) {}

        default void onRenderedFirstFrame() {}

        /** 1 idle, 2 buffering, 3 ready, 4 ended. */
        default void onPlaybackStateChanged(int state) {}

        default void onVideoSizeChanged(u0_2 videoSize) {}
    }
}
