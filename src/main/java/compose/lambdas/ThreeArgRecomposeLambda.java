/*
 * Compose callback that calls the owner's f again with the three saved arguments, the supplied
 * Composer, and flags derived from the saved changed value.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;

import f0.h0_2;

import io.p_2;

import sn.f0_2;

public final class ThreeArgRecomposeLambda implements p_2 {
    public final Object first;
    public final e_2 owner;
    public final Object second;
    public final Object third;
    public final int changed;

    public ThreeArgRecomposeLambda(e_2 owner, Object first, Object second, Object third, int changed) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override // io.p_2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is forced on after h0_2.g transforms the saved flags; if g returned 4, f
        // would receive 5.
        int changedFlags = h0_2.g(this.changed) | 1;
        this.owner.f(this.first, this.second, this.third, composer, changedFlags);
        return f0_2.a;
    }
}
