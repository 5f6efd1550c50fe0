/*
 * Deferred function that, when invoked, returns the result of PrimitiveType's lambda1 accessor for
 * the stored primitive type.
 */
package descriptors;

import io.a_2;

public final class PrimitiveTypeArrayNameProvider implements a_2 {
    public final PrimitiveType primitiveType;

    public PrimitiveTypeArrayNameProvider(PrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }

    @Override // io.a_2
    public final Object invoke() {
        return PrimitiveType.accessor$PrimitiveType$lambda1(this.primitiveType);
    }
}
