/* Stand-in for Media3's SeparableConvolutionShaderProgram, under its shrunk name androidx.media3.effect.c2_2: keeps what it is given; does no GL. */
package androidx.media3.effect;

import android.content.Context;

public final class c2_2 implements s1_2 {
    public final Context context;
    public final boolean useHdr;
    public final l_2.a_2 convolutionProvider;
    public boolean released;

    public c2_2(Context context, boolean useHdr, l_2.a_2 convolutionProvider) {
        this.context = context;
        this.useHdr = useHdr;
        this.convolutionProvider = convolutionProvider;
    }

    @Override
    public void release() {
        released = true;
    }
}
