/* Stand-in for Media3's GlUtil, under its shrunk name e5.l_2: the full-frame quad, an identity matrix, and the GL error check (no GL here). */
package e5;

public final class l_2 {
    private l_2() {}

    /** The four corners of the whole frame in normalized device coordinates (x, y, z, w), in triangle-strip order. */
    public static float[] q() {
        return new float[] {
            -1f, -1f, 0f, 1f,
            1f, -1f, 0f, 1f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 0f, 1f,
        };
    }

    /** A 4x4 identity matrix, column-major. */
    public static float[] g() {
        float[] m = new float[16];
        m[0] = m[5] = m[10] = m[15] = 1f;
        return m;
    }

    /** Checks for a GL error; no GL is done, so there is none. */
    public static void d() {}
}
