/*
 * Deferred function that calls g2.d_2.e with the owner and the owner's k field.
 */
package types;

import io.a_2;

public final class TypeProvider implements a_2 {
    public final g_2 owner;

    public TypeProvider(g_2 owner) {
        this.owner = owner;
    }

    @Override // io.a_2
    public final Object invoke() {
        return g2.d_2.e(this.owner, this.owner.k);
    }
}
