/*
 * Compose callback that calls the owner's d again with the two saved arguments, the supplied
 * Composer, and flags derived from the saved changed value.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;

import f0.h0_2;

import io.p_2;

import sn.f0_2;

public final class TwoArgRecomposeLambda implements p_2 {
    public final Object first;
    public final e_2 owner;
    public final Object second;
    public final int changed;

    public TwoArgRecomposeLambda(e_2 owner, Object first, Object second, int changed) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override // io.p_2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer is ignored; the low bit is forced on after h0_2.g, so if g returned
        // 2, d would receive 3.
        int changedFlags = h0_2.g(this.changed) | 1;
        this.owner.d(this.first, this.second, composer, changedFlags);
        return f0_2.a;
    }
}
