/*
 * Builds three lookup tables over every PrimitiveType: the kind to its array type, element type to
 * array type, and array type back to element type, resolving each name through k_2.k(...).p().
 */
package descriptors;

import java.util.EnumMap;
import java.util.HashMap;

import io.a_2;

import oq.n0_2;

public final class PrimitiveArrayTypeMapFactory implements a_2 {
    public final k_2 resolver;

    public PrimitiveArrayTypeMapFactory(k_2 builtIns) {
        this.resolver = builtIns;
    }

    @Override // io.a_2
    public final Object invoke() {
        EnumMap enumMap = new EnumMap(PrimitiveType.class);
        HashMap map = new HashMap();
        HashMap map2 = new HashMap();
        for (PrimitiveType primitiveType : PrimitiveType.values()) {
            String typeName = primitiveType.getTypeName().b();
            // A null name or resolved type is reported to k_2.a with code 47 or 48; throw null
            // follows in case that call returns.
            if (typeName == null) {
                k_2.a(47);
                throw null;
            }
            n0_2 type = this.resolver.k(typeName).p();
            if (type == null) {
                k_2.a(48);
                throw null;
            }
            String arrayTypeName = primitiveType.getArrayTypeName().b();
            if (arrayTypeName == null) {
                k_2.a(47);
                throw null;
            }
            n0_2 arrayType = this.resolver.k(arrayTypeName).p();
            if (arrayType == null) {
                k_2.a(48);
                throw null;
            }
            // Each of the three maps gets one put per PrimitiveType, so they have equal size
            // unless two kinds resolve to equal types.
            enumMap.put(primitiveType, arrayType);
            map.put(type, arrayType);
            map2.put(arrayType, type);
        }
        return new k_2.a_2(enumMap, map, map2);
    }
}
