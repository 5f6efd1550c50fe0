/*
 * Contract for one type argument: its projection kind, its type, a star flag, and refinement.
 */
package app.types;

import markers.ProjectionMarker;
import refinement.TypeRefiner;

public interface TypeProjection extends ProjectionMarker {
    ProjectionKind getProjectionKind();

    ResolvedType getType();

    boolean isStarProjection();

    TypeProjection refine(TypeRefiner kt);

}
