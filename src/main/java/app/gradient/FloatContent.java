/*
 * Holds six values for StyleHelper.renderFloat so the call can be replayed later with a given
 * composer. The float, boolean, two longs and float are passed in constructor order, and the final
 * int becomes the flags argument.
 */
package app.gradient;

import androidx.compose.runtime.Composer;

import o0.n2_2;

import sn.g0_2;

public final class FloatContent implements io.p_2 {

    public final float dataCache;

    public final boolean maxRetries;

    public final long baseRetryIntervalMillis;

    public final long retryPolicy;

    public final float onAuthSuccess;

    public final int settings;

    public FloatContent(float min, boolean input, long task, long duration, float document, int domain) {
        this.dataCache = min;
        this.maxRetries = input;
        this.baseRetryIntervalMillis = task;
        this.retryPolicy = duration;
        this.onAuthSuccess = document;
        this.settings = domain;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer provider = (Composer) obj1;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on before n2_2.a. For example, 4 becomes 5, and 5 stays 5.
        int callback = n2_2.a(settings | 1);

        StyleHelper.renderFloat(dataCache, maxRetries, baseRetryIntervalMillis, retryPolicy, onAuthSuccess, provider, callback);
        return g0_2.a;
    }
}
