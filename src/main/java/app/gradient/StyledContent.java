/*
 * Captures an a1_2, an int, two longs, three floats and a modifier so that
 * StyleHelper.renderStyled can run later with the composer given to invoke. The values are passed
 * in constructor order, followed by the composer and the flags. The second argument to invoke is
 * only unboxed and does not affect the flags.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import i0.a1_2;

import o0.n2_2;

import sn.g0_2;

public final class StyledContent implements io.p_2 {

    public final a1_2 dataCache;

    public final int maxRetries;

    public final long baseRetryIntervalMillis;

    public final long retryPolicy;

    public final float onAuthSuccess;

    public final float settings;

    public final float data;

    public final Modifier policy;

    public StyledContent(a1_2 params, int handler, long onClick, long out, float minWidth, float component, float callback, Modifier state, int maxHeight) {
        this.dataCache = params;
        this.maxRetries = handler;
        this.baseRetryIntervalMillis = onClick;
        this.retryPolicy = out;
        this.onAuthSuccess = minWidth;
        this.settings = component;
        this.data = callback;
        this.policy = state;
    }

    @Override
    public final Object invoke(final Object obj1, final Object obj2) {

        Composer callback = (Composer) obj1;
        ((Integer) obj2).intValue();
        // The flags are always n2_2.a(1), whatever was passed to the constructor or to invoke.
        int active = n2_2.a(1);

        StyleHelper.renderStyled(dataCache, maxRetries, baseRetryIntervalMillis, retryPolicy, onAuthSuccess, settings, data, policy, callback, active);
        return g0_2.a;
    }
}
