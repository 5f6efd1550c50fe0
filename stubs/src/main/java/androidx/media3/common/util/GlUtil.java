/* Stand-in for Media3's GlUtil: the full-frame quad, an identity matrix, and the GL error check (no GL here). */
package androidx.media3.common.util;

public final class GlUtil {
    private GlUtil() {}

    /** The four corners of the whole frame in normalized device coordinates (x, y, z, w), in triangle-strip order. */
    public static float[] getNormalizedCoordinateBounds() {
        return new float[] {
            -1f, -1f, 0f, 1f,
            1f, -1f, 0f, 1f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 0f, 1f,
        };
    }

    /** A 4x4 identity matrix, column-major. */
    public static float[] create4x4IdentityMatrix() {
        float[] m = new float[16];
        m[0] = m[5] = m[10] = m[15] = 1f;
        return m;
    }

    /** Checks for a GL error; no GL is done, so there is none. */
    public static void checkGlError() {}
}
