package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

import yads.BasicExtractors;
import yads.Extractor;
import yads.ExtractorsFactory;

/**
 * Combined validator enforcing strictly positive long values that also serves as an
 * {@link ExtractorsFactory} exposing {@link BasicExtractors}.
 */
public final class PositiveLongExtractorValidator implements ValueValidator<Long>, ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        // This delegates to BasicExtractors rather than DefaultExtractors.
        return BasicExtractors.create();
    }

    /**
     * Unlike the non-negative validators, this rejects zero. Null throws on unboxing.
     */
    @Override
    public boolean isValid(Long value) {
        return value > 0L;
    }
}
