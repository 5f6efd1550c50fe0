/*
 * Defers a computation: the constructor only stores its five arguments, and invoke later builds
 * the enriched attributes and passes them with the provider to the context's delegate. The
 * declaration's companion descriptor and the resolver's value are read when invoke runs, not when
 * the object is built.
 */
package app.config;

import app.types.AbstractLazyGeneratedBloomFilter;
import app.types.ResolvedType;
import app.types.TypeDeclaration;

import op.ConfigResolver;

import yo.DescriptorProvider;
import yo.TypeParameterDescriptor;

/**
 * Computes the result for the captured provider through the context's delegate, using a copy of
 * the captured attributes that carries the declaration's resolved type and the resolver's value.
 */
public final class ConfigLoadInvoker implements io.Action {

    public final ResolutionContext context;
    public final DescriptorProvider provider;
    public final TypeAttributes attributes;
    public final TypeDeclaration session;
    public final ConfigResolver configResolver;

    public ConfigLoadInvoker(
        ResolutionContext context,
        DescriptorProvider provider,
        TypeAttributes attributes,
        TypeDeclaration session,
        ConfigResolver configResolver) {
        this.context = context;
        this.provider = provider;
        this.attributes = attributes;
        this.session = session;
        this.configResolver = configResolver;
    }

    @Override
    public final Object invoke() {
        AbstractLazyGeneratedBloomFilter delegate = context.delegate;
        TypeParameterDescriptor parameter = session.getCompanionObjectDescriptor();
        // A declaration with no companion descriptor gives a null resolved type, which is still
        // passed on to the first copy.
        ResolvedType enrichedMetadata = parameter != null ? parameter.resolvedType() : null;
        // The copies are chained: the first adds the resolved type to the captured attributes, and
        // the second, made from that result, adds the resolver's value.
        TypeAttributes enrichedSpecifier =
            TypeAttributes.copy(
                TypeAttributes.copy(attributes, null, false, null, enrichedMetadata, 31),
                null,
                configResolver.resolve(),
                null,
                null,
                59);
        return delegate.compute(provider, enrichedSpecifier);
    }
}
