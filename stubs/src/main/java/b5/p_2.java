/* Stand-in for a Media3 video-effect type, under its shrunk name b5.p_2 (Media3's public API has no type between Effect and GlEffect, so its real name is not known): an effect that works on video frames. */
package b5;

import androidx.media3.common.Effect;

public interface p_2 extends Effect {
}
