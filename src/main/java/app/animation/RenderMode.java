package app.animation;

/**
 * AUTOMATIC is the global fallback; ENABLED makes animator ticks only invalidate the drawable.
 */
public enum RenderMode {
    AUTOMATIC,
    ENABLED,
    DISABLED
}
