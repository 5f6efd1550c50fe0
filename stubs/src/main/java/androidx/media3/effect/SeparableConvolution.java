/* Stand-in for Media3's SeparableConvolution: an effect that blurs by a 1-D convolution given per frame. */
package androidx.media3.effect;

public abstract class SeparableConvolution implements GlEffect {
    public SeparableConvolution() {}

    /** The convolution to use for the frame at timeUs. */
    public abstract ConvolutionFunction1D getConvolution(long timeUs);
}
