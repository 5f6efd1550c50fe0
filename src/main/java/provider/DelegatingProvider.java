package provider;

import collections.ListOps;

import deserialize.DecodeContext;

import io.Action;

import reflect.CallableImpl;

// Provider that either loads a parameter descriptor's annotations as a list (kind 0)
// or computes a CallableImpl's value (any other kind).
public final class DelegatingProvider implements Action {
    public final int kind;

    public final Object payload;

    public DelegatingProvider(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // The kind picks the payload's type: 0 expects a ParameterDescriptor, any other value a
        // CallableImpl. A mismatched payload throws ClassCastException here.
        switch (this.kind) {
            case 0:
                ParameterDescriptor source = (ParameterDescriptor) payload;
                DecodeContext upstream = source.context;
                // Uses the descriptor's own context and name table, and loads again on every
                // invoke.
                return ListOps.toList(upstream.components.annotationLoader.loadParameterAnnotations(source.proto, upstream.nameTable));
            default:
                CallableImpl delegate = (CallableImpl) payload;
                return delegate.computeValue();
        }
    }
}
