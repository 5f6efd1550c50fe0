/*
 * A no-argument function that always returns the shared f0_2.a instance.
 */
package app.utils;

import io.a_2;

import sn.f0_2;

public final class UnitProvider implements a_2 {
    @Override // io.a_2
    public final Object invoke() {
        return f0_2.a;
    }
}
