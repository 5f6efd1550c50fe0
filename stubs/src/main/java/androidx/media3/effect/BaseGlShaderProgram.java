/* Stand-in for Media3's BaseGlShaderProgram: keeps its settings; subclasses configure and draw. No GL. */
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Size;

public abstract class BaseGlShaderProgram implements GlShaderProgram {
    public final boolean useHighPrecisionColorComponents;
    public final int texturePoolCapacity;
    public boolean released;

    public BaseGlShaderProgram(boolean useHighPrecisionColorComponents, int texturePoolCapacity) {
        this.useHighPrecisionColorComponents = useHighPrecisionColorComponents;
        this.texturePoolCapacity = texturePoolCapacity;
    }

    /** Returns the output size for frames of the given input size. */
    public abstract Size configure(int inputWidth, int inputHeight) throws VideoFrameProcessingException;

    /** Draws one frame from the input texture. */
    public abstract void drawFrame(int inputTexId, long presentationTimeUs) throws VideoFrameProcessingException;

    @Override
    public void release() throws VideoFrameProcessingException {
        released = true;
    }
}
