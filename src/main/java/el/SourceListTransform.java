/*
 * Feeds an incoming list to the paywall model's transformer with the model's options and a fixed
 * false flag, and returns the transformer's result.
 */
package el;

import io.ResultCallback;

import java.util.List;

public final class SourceListTransform implements ResultCallback {
    public final PaywallModel model;

    public SourceListTransform(PaywallModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        PaywallModel model = this.model;
        // Transformer and options are read at call time, so later changes to the model take effect
        // on the next call.
        return model.transformer.transform(list, false, model.options);
    }
}
