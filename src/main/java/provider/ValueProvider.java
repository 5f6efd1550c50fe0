package provider;

import descriptors.ClassDescriptorUtils;

import io.Action;

import reflect.ClassImpl;

// Provider that either computes a value for an ExportRunnable (kind 0) or wraps
// a ClassImpl in a new ClassImpl.Data (any other kind).
public final class ValueProvider implements Action {
    public final int kind;

    public final Object payload;

    public ValueProvider(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // The kind picks the payload's type: 0 expects an ExportRunnable, any other value a
        // ClassImpl. A mismatched payload throws ClassCastException here, not at construction.
        switch (this.kind) {
            case 0:
                ExportRunnable owner = (ExportRunnable) payload;
                return ClassDescriptorUtils.compute(owner);
            default:
                ClassImpl parent = (ClassImpl) payload;
                return new ClassImpl.Data<>(parent);
        }
    }
}
