/* Stand-in for Media3's MediaItem, under its shrunk name b5.z_2: the Uri of the media to play. */
package b5;

import android.net.Uri;

public final class z_2 {
    public final Uri uri;

    private z_2(Uri uri) {
        this.uri = uri;
    }

    /** A media item for the given Uri. */
    public static z_2 a(Uri uri) {
        return new z_2(uri);
    }
}
