/*
 * Gives every subclass value-based equality, hashing and text built only from the star flag,
 * projection kind and type, so two projections compare by content, not identity.
 */
package app.types;

public abstract class TypeProjectionBase implements TypeProjection {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeProjection)) {
            return false;
        }
        TypeProjection typeProjection = (TypeProjection) obj;
        // Equal only when star flags, kinds and types all match; the type is compared last.
        return isStarProjection() == typeProjection.isStarProjection() ? getProjectionKind() == typeProjection.getProjectionKind() ? getType().equals(typeProjection.getType()) : false : false;
    }

    @Override
    public final int hashCode() {
        int hashCode = getProjectionKind().hashCode();
        // Special types skip the type's own hash; for example a kind hash of 5 gives 5*31+19 =
        // 174, and a star projection gives 5*31+17 = 172.
        return TypeChecks.isSpecial(getType()) ? (hashCode * 31) + 19 : (hashCode * 31) + (isStarProjection() ? 17 : getType().hashCode());
    }

    @Override
    public final String toString() {
        // Renders "*" for a star, the bare type when invariant, else the kind, a space and the
        // type.
        return isStarProjection()
                ? "*"
                : getProjectionKind() == ProjectionKind.INVARIANT
                ? getType().toString()
                : getProjectionKind()+ " "+ getType();
    }

}
