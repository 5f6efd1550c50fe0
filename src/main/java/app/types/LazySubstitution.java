/*
 * Defers a substitution: each invoke asks the owner's type supplier for a type and returns the
 * substitutor's refinement of it, redoing both steps on every call.
 */
package app.types;

import io.Action;
import markers.TypeMarker;
import refinement.TypeRefiner;

public final class LazySubstitution implements Action {
    public final TypeRefiner substitutor;
    public final LazyTypeOwner owner;
    public LazySubstitution(TypeRefiner substitutor, LazyTypeOwner owner) {
        this.substitutor = substitutor;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        TypeMarker type = owner.typeSupplier.invoke();
        return substitutor.refineType(type);
    }

}
