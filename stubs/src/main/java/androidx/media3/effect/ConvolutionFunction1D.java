/* Stand-in for Media3's ConvolutionFunction1D, with its Provider. */
package androidx.media3.effect;

import androidx.media3.common.util.Size;

public interface ConvolutionFunction1D {
    float domainStart();

    float domainEnd();

    float value(float samplePosition);

    /** Hands out the convolution for each frame. */
    interface Provider {
        /** Returns the output size for the input size. */
        Size configure(Size inputSize);

        ConvolutionFunction1D getConvolution(long timeUs);
    }
}
