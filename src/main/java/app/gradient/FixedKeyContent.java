/*
 * Defers a call to FixedKeyContentHelper.render, passing the stored io.l_2 and w0.e_2 with the
 * composer supplied at invoke time. The flags are always n2_2.a(49), independent of the second
 * argument.
 */
package app.gradient;

import androidx.compose.runtime.Composer;

import o0.n2_2;

import sn.g0_2;

public final class FixedKeyContent implements io.p_2 {

    public final io.l_2 baseRetryIntervalMillis;

    public final w0.e_2 maxRetries;

    public FixedKeyContent(io.l_2 onAuthSuccess, w0.e_2 endPattern, int item) {
        this.baseRetryIntervalMillis = onAuthSuccess;
        this.maxRetries = endPattern;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        Composer value = (Composer) obj1;
        ((Integer) obj2).intValue();
        int input = n2_2.a(49);

        FixedKeyContentHelper.render(baseRetryIntervalMillis, this.maxRetries, value, input);

        Object key = g0_2.a;
        return key;
    }
}
