/* Stand-in for Media3's ExoPlayer interface, with its Builder. */
package androidx.media3.exoplayer;

import android.content.Context;
import androidx.media3.common.Player;

public interface ExoPlayer extends Player {

    /** Holds the context a player is built with; buildCalled marks its one player as built. */
    final class Builder {
        public final Context context;
        public boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
