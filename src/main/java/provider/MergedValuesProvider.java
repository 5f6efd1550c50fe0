package provider;

import collections.SetOps;

import io.Action;

// Union of the index's property keys and the scope's extra property names.
public final class MergedValuesProvider implements Action {
    public final MemberScope.ProtoIndex map;

    public final MemberScope parent;

    public MergedValuesProvider(MemberScope.ProtoIndex map, MemberScope parent) {
        this.map = map;
        this.parent = parent;
    }

    @Override
    public final Object invoke() {
        // Recomputed on every invoke, so the result reflects the index and the scope as they are
        // when called.
        return SetOps.plus(map.propertyProtos.keySet(), (Iterable) parent.extraPropertyNames());
    }
}
