/* Stand-in for Media3's BasePlayer, under its shrunk name b5.h_2: seeking (m) and setting a media item (n). */
package b5;

public abstract class h_2 implements h0_2 {
    /** Seeks to positionMs in the current item. */
    public abstract void m(long positionMs);

    /** Sets the item to play, starting at startPositionMs. */
    public abstract void n(z_2 mediaItem, long startPositionMs);
}
