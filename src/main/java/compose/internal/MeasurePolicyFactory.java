/*
 * When invoked, builds a PrefetchMeasurer from the captured factory, layout and scheduler,
 * installs it on the prefetch state, and returns a PrefetchStateDisposer for that state; the
 * argument is ignored.
 */
package compose.internal;

import io.ResultCallback;

public final class MeasurePolicyFactory implements ResultCallback {

    public final PrefetchState state;
    public final ItemContentFactory measurer;
    public final androidx.compose.ui.layout.b0_2 layout;
    public final PrefetchScheduler scope;

    public MeasurePolicyFactory(PrefetchState state, ItemContentFactory measurer, androidx.compose.ui.layout.b0_2 nc, PrefetchScheduler scope) {
        this.state = state;
        this.measurer = measurer;
        this.layout = nc;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object effectScope) {
        PrefetchMeasurer measurePolicy = new PrefetchMeasurer(measurer, layout, scope);

        PrefetchState vm = this.state;
        // Each call replaces any measurer that an earlier call set.
        vm.prefetchMeasurer = measurePolicy;
        return new PrefetchStateDisposer(vm);
    }
}
