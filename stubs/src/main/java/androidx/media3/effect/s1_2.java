/* Stand-in for Media3's GlShaderProgram, under its shrunk name androidx.media3.effect.s1_2: what a GL effect makes to draw frames. */
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;

public interface s1_2 {
    void release() throws VideoFrameProcessingException;
}
