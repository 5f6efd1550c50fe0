package app.util.functions;

public final class DispatchingSupplier implements io.NoArgFunction {
    public final Object target;
    public final int kind;

    /**
     * Only kind 0 selects the iterator branch; any other int uses the holder branch. The target
     * must match its kind, an Iterable or a ValueHolder, or invoke throws ClassCastException.
     */
    public DispatchingSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // io.NoArgFunction
    public final Object invoke() {
        // kind 0 iterates the target; any other kind applies the holder's handler to its value
        switch (this.kind) {
            case 0:
                return ((Iterable) this.target).iterator();
            default:
                holder.ValueHolder valueHolder = (holder.ValueHolder) this.target;
                holder.ValueHandler handler = valueHolder.handler;
                Object obj = valueHolder.value;
                // A null value is rejected with IllegalArgumentException before the handler runs.
                // Otherwise the handler receives the holder itself along with its value.
                if (obj != null) {
                    return handler.handle(valueHolder, obj);
                }
                throw new IllegalArgumentException("Value should be initialized");
        }
    }
}
