/* Stand-in for Media3's GlShaderProgram: what a GL effect makes to draw frames. */
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;

public interface GlShaderProgram {
    void release() throws VideoFrameProcessingException;
}
