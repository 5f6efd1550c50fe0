/* Stand-in for Media3's GlShaderProgram, under its shrunk name androidx.media3.effect.s1_2: what a GL effect makes to draw frames. */
package androidx.media3.effect;

import b5.s0_2;

public interface s1_2 {
    void release() throws s0_2;
}
