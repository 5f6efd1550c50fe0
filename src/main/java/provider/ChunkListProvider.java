package provider;

import collections.ListOps;

import io.Action;

import protos.ProtoMessage;

// Loads the annotations for the owner's container and the given key and returns them as a list.
public final class ChunkListProvider implements Action {
    public final ExportRunnable source;

    public final ProtoMessage key;

    public ChunkListProvider(ExportRunnable source, ProtoMessage key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        ExportRunnable owner = this.source;
        // Annotations are loaded again on every invoke, not at construction, and the Iterable is
        // turned into a list for callers.
        return ListOps.toList((Iterable) owner.context.components.annotationLoader.loadAnnotations(owner.container, key));
    }
}
