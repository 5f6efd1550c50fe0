/*
 * Returns a new a0.b2_2 built with 1 on every zero-argument call.
 */
package app.gradient;

import a0.b2_2;

public final class StateFactory implements io.a_2 {

    public StateFactory() {

    }

    @Override
    public final Object invoke() {

        b2_2 key = new b2_2(1);
        return key;
    }
}
