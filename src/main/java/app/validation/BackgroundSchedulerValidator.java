package app.validation;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.concurrent.ScheduledExecutorService;

import yads.IntMapper;
import yads.MappedEntries;
import yads.MappedEntry;

/**
 * Validator accepting non-negative {@link Long} values that also maps entries to ints and
 * supplies a scheduled executor from {@link ExecutorsRegistrar}.
 */
public final class BackgroundSchedulerValidator implements ValueValidator<Long>, IntMapper, ue.ComponentFactory {

    /** Selects the validation rule; every mode accepts non-negative values. */
    public final int mode;

    public BackgroundSchedulerValidator(int mode) {
        this.mode = mode;
    }

    /**
     * Example: concat(3, 4, "v", ".") gives "v3.4". The prefix comes first even though it is the
     * third argument.
     */
    public static String concat(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * Throws ClassCastException if obj is not a MappedEntry.
     */
    @Override
    public int map(Object obj) {
        return MappedEntries.primary((MappedEntry) obj);
    }

    /**
     * The cast throws ClassCastException if the registrar yields anything other than a
     * ScheduledExecutorService.
     */
    @Override
    public Object create(ue.ComponentContainer registrar) {
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }

    /**
     * Every mode, unknown ones included, accepts zero and above. Null throws on unboxing.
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
}
