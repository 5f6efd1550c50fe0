/* Stand-in for Media3's BasePlayer: seeking and setting a media item. */
package androidx.media3.common;

public abstract class BasePlayer implements Player {
    /** Seeks to positionMs in the current item. */
    public abstract void seekTo(long positionMs);

    /** Sets the item to play, starting at startPositionMs. */
    public abstract void setMediaItem(MediaItem mediaItem, long startPositionMs);
}
