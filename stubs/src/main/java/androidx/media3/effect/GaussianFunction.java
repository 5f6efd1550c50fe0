/* Stand-in for Media3's GaussianFunction: a normal curve of the given sigma, over +-3 sigma. */
package androidx.media3.effect;

public final class GaussianFunction implements ConvolutionFunction1D {
    public final float sigma;

    public GaussianFunction(float sigma) {
        if (!(sigma > 0f)) throw new IllegalArgumentException("sigma must be > 0: " + sigma);
        this.sigma = sigma;
    }

    /**
     * The domain is fixed at 3 sigma; Media3 takes the number of standard deviations as an
     * argument.
     */
    @Override
    public float domainStart() {
        return -3f * sigma;
    }

    @Override
    public float domainEnd() {
        return 3f * sigma;
    }

    @Override
    public float value(float samplePosition) {
        double z = samplePosition / sigma;
        return (float) (Math.exp(-0.5 * z * z) / (sigma * Math.sqrt(2 * Math.PI)));
    }
}
