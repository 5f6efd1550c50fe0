/* Stand-in for Media3's ExoPlayer interface, under its shrunk name k5.t_2, with its Builder (b_2). */
package k5;

import android.content.Context;
import androidx.media3.common.Player;

public interface t_2 extends Player {

    /** Holds the context a player is built with; t marks that it has built its one player. */
    final class b_2 {
        public final Context context;
        public boolean t;

        public b_2(Context context) {
            this.context = context;
        }
    }
}
