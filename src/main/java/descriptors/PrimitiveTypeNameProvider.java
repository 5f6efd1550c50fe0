/*
 * Deferred function that, when invoked, returns the result of PrimitiveType's lambda0 accessor for
 * the stored primitive type.
 */
package descriptors;

import io.a_2;

public final class PrimitiveTypeNameProvider implements a_2 {
    public final PrimitiveType primitiveType;

    public PrimitiveTypeNameProvider(PrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }

    @Override // io.a_2
    public final Object invoke() {
        return PrimitiveType.accessor$PrimitiveType$lambda0(this.primitiveType);
    }
}
