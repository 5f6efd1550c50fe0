/*
 * One object serving three callback roles: finish forwards to DivPreloader.a, isValid range-checks
 * a double, and createExtractors returns DefaultExtractors.create().
 */
package div.callbacks;

import com.yandex.div.core.DivPreloader;
import com.yandex.div.internal.parser.ValueValidator;

import yads.DefaultExtractors;
import yads.Extractor;
import yads.ExtractorFactory;

public final class DivCallbackAdapter implements DivPreloader.Callback, ValueValidator, ExtractorFactory {

    @Override
    public void finish(boolean completed) {
        DivPreloader.a(completed);
    }

    @Override
    public boolean isValid(Object value) {
        double doubleValue = (Double) value;
        // Accepts 0.0 to 1.0 inclusive; NaN fails both comparisons, and an argument that is not a
        // Double throws ClassCastException.
        return doubleValue >= 0.0 && doubleValue <= 1.0;
    }

    @Override
    public Extractor[] createExtractors() {
        return DefaultExtractors.create();
    }
}
