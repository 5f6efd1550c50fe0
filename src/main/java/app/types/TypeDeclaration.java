/*
 * Contract for a declared type as the type layer sees it: its parameters, member scope, companion
 * object, resolved supertypes, and whether it is inner.
 */
package app.types;

import java.util.Collection;
import java.util.List;

import descriptors.CompanionDescriptor;
import descriptors.ParameterDescriptor;
import markers.DeclarationMarker;
import scopes.MemberScope;

public interface TypeDeclaration extends DeclarationMarker {

    List<ParameterDescriptor> getParameters();

    MemberScope getMemberScope();

    CompanionDescriptor getCompanionObjectDescriptor();

    Collection<ResolvedType> getSupertypes();

    boolean isInner();
}
