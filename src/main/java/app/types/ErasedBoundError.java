/*
 * Each invoke builds a fresh error type of kind CANNOT_COMPUTE_ERASED_BOUND, labelled with the
 * target's string form.
 */
package app.types;

import errors.ErrorKind;
import errors.ErrorTypes;
import io.Action;

public final class ErasedBoundError implements Action {
    public final ErasureTarget type;

    public ErasedBoundError(ErasureTarget type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        return ErrorTypes.create(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, type.toString());
    }

}
