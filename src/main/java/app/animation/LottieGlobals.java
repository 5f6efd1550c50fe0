/*
 * Process-wide animation settings: volatile fetcher and cache slots visible across threads, the
 * fallback render mode and a shared lock.
 */
package app.animation;

public final class LottieGlobals {
    public static volatile network.NetworkFetcher networkFetcher;
    public static volatile network.CompositionCache compositionCache;

    public static final RenderMode renderMode = RenderMode.AUTOMATIC;
    public static final locks.PendingLock pendingLock = new locks.PendingLock();
}
