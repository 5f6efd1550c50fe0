/* Stand-in for Media3's GlEffect: a video effect drawn by a GL shader program. */
package androidx.media3.effect;

import android.content.Context;
import b5.p_2;
import androidx.media3.common.VideoFrameProcessingException;

public interface GlEffect extends p_2 {
    GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) throws VideoFrameProcessingException;

    /** Whether the effect leaves frames of this size unchanged. */
    default boolean isNoOp(int inputWidth, int inputHeight) {
        return false;
    }

    /** The duration of the output for an input of durationUs. */
    default long getDurationAfterEffectApplied(long durationUs) {
        return durationUs;
    }
}
