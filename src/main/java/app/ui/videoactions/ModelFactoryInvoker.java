/*
 * Action that builds a new PremiumModelFactory on every invoke from the helper and configuration
 * its ModelFactorySource holds at that moment.
 */
package app.ui.videoactions;

import io.Action;

public final class ModelFactoryInvoker implements Action {
    public final /* synthetic */ ModelFactorySource source;

    public /* synthetic */ ModelFactoryInvoker(ModelFactorySource modelFactorySource) {
        this.source = modelFactorySource;
    }

    @Override
    public final Object invoke() {
        ModelFactorySource modelFactorySource = this.source;
        return new PremiumModelFactory(modelFactorySource.helper, modelFactorySource.configuration);
    }
}
