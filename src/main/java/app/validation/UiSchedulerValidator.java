package app.validation;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.concurrent.ScheduledExecutorService;

import yads.IntMapper;
import yads.MappedEntries;
import yads.MappedEntry;

/**
 * Validator accepting non-negative {@link Long} values that also maps entries to ints, passes
 * float values through unchanged and supplies a {@link ScheduledExecutorService} from
 * {@link ExecutorsRegistrar}.
 */
public final class UiSchedulerValidator implements ValueValidator<Long>, IntMapper, ue.ComponentFactory, y.FloatTransform {

    /** Selects the validation rule; every mode accepts non-negative values. */
    public final int mode;

    public UiSchedulerValidator(int mode) {
        this.mode = mode;
    }

    /**
     * This reads the secondary entry value, while BackgroundSchedulerValidator reads the primary.
     * A non-MappedEntry throws ClassCastException.
     */
    @Override
    public int map(Object obj) {
        return MappedEntries.secondary((MappedEntry) obj);
    }

    /**
     * The ratio is returned as given, including NaN and negative values.
     */
    @Override
    public float transform(float aspectRatio) {
        return aspectRatio;
    }

    /**
     * Every mode accepts zero and above, and null throws on unboxing.
     */
    @Override
    public boolean isValid(Long value) {
        long v = value;
        switch (mode) {
            case 0:
                return v >= 0L;
            default:
                return v >= 0L;
        }
    }

    /**
     * The cast throws ClassCastException if the held object is not a ScheduledExecutorService.
     */
    @Override
    public Object create(ue.ComponentContainer registrar) {
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }
}
