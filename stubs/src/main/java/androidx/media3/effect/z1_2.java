/* Stand-in for Media3's SeparableConvolution, under its shrunk name androidx.media3.effect.z1_2: an effect that blurs by a 1-D convolution given per frame. */
package androidx.media3.effect;

public abstract class z1_2 implements q1_2 {
    public z1_2() {}

    /** The convolution to use for the frame at timeUs. */
    public abstract l_2 getConvolution(long timeUs);
}
