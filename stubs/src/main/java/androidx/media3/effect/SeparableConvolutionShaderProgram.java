/* Stand-in for Media3's SeparableConvolutionShaderProgram: keeps what it is given; does no GL. */
package androidx.media3.effect;

import android.content.Context;

public final class SeparableConvolutionShaderProgram implements GlShaderProgram {
    public final Context context;
    public final boolean useHdr;
    public final ConvolutionFunction1D.Provider convolutionProvider;
    public boolean released;

    public SeparableConvolutionShaderProgram(
            Context context, boolean useHdr, ConvolutionFunction1D.Provider convolutionProvider) {
        this.context = context;
        this.useHdr = useHdr;
        this.convolutionProvider = convolutionProvider;
    }

    /**
     * Media3 deletes its GL program here; this stub only sets the flag.
     */
    @Override
    public void release() {
        released = true;
    }
}
