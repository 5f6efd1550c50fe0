/*
 * Validates a parsed value using the check that the variant field selects. Variant 1 requires an
 * identifier-shaped string, and any other variant requires a Long above zero. The same object is
 * also a listener event whose dispatch only null-checks the listener, and a bundle restorer that
 * passes the bundle to BundleResults.
 */
package app.playback.metrics;

import android.os.Bundle;

import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;

import yads.BundleRestorable;
import yads.BundleResult;
import yads.BundleResults;
import yads.ObjectCallback;

public final class IdentifierOrPositiveValidator implements util.ListenerRegistry.Event, ValueValidator, ObjectCallback, BundleRestorable {

    // Selects which check this shared instance performs.
    public final int variant;

    public IdentifierOrPositiveValidator(int variant) {
        this.variant = variant;
    }

    public IdentifierOrPositiveValidator(PlaybackListener.EventTime eventTime, source.LoadInfo loadInfo, source.LoadData loadData) {
        this.variant = 0;
    }

    @Override
    public final BundleResult fromBundle(Bundle bundle) {
        return BundleResults.fromBundle(bundle);
    }

    @Override
    public final void invoke(Object obj) {
        // Only checks the listener for null.
        ((PlaybackListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object obj) {
        // Example: variant 1 accepts "_a1" but rejects "1a", since the first character must be a
        // letter or underscore; variant 0 rejects 0L and accepts 5L.
        switch (this.variant) {
            case 1:
                return ParsingValidatorsKt.doesMatch((String) obj, "^[a-zA-Z_][a-zA-Z0-9_]*$");
            default:
                return ((Long) obj).longValue() > 0;
        }
    }
}
