/* Stand-in for Media3's MediaItem: the Uri of the media to play. */
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    /** A media item for the given Uri. */
    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
