/* Stand-in for Media3's ConvolutionFunction1D, under its shrunk name androidx.media3.effect.l_2, with its Provider (a_2). */
package androidx.media3.effect;

import androidx.media3.common.util.Size;

public interface l_2 {
    float domainStart();

    float domainEnd();

    float value(float samplePosition);

    /** Hands out the convolution for each frame. */
    interface a_2 {
        /** Returns the output size for the input size. */
        Size configure(Size inputSize);

        l_2 getConvolution(long timeUs);
    }
}
