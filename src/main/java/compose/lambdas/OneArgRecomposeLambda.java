/*
 * Compose callback that calls the owner's b again with the saved value, the supplied Composer, and
 * flags derived from the saved changed value.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;

import f0.h0_2;

import io.p_2;

import sn.f0_2;

public final class OneArgRecomposeLambda implements p_2 {
    public final e_2 owner;
    public final Object value;
    public final int changed;

    public OneArgRecomposeLambda(e_2 owner, Object value, int changed) {
        this.owner = owner;
        this.value = value;
        this.changed = changed;
    }

    @Override // io.p_2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is forced on after h0_2.g transforms the saved flags; if g returned 6, b
        // would receive 7.
        int changedFlags = h0_2.g(this.changed) | 1;
        this.owner.b(this.value, composer, changedFlags);
        return f0_2.a;
    }
}
