package app.validation;

import android.os.Bundle;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import yads.BundleCreator;
import yads.BundleDecoder;
import yads.Bundleable;
import yads.DefaultExtractors;
import yads.Extractor;
import yads.ExtractorsFactory;

/**
 * Combined validator that composes:
 * <ul>
 *   <li>{@link ValueValidator} for scalar Long values that must be greater than or equal to zero.</li>
 *   <li>{@link ListValidator} for lists requiring at least one element.</li>
 *   <li>{@link ExtractorsFactory} exposing the {@link DefaultExtractors} extractors.</li>
 *   <li>{@link BundleCreator} restoring instances through {@link BundleDecoder}.</li>
 * </ul>
 */
public final class ExtractorBundleValidator implements ValueValidator<Long>, ListValidator, ExtractorsFactory, BundleCreator {

    @Override
    public Extractor[] createExtractors() {
        return DefaultExtractors.create();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return BundleDecoder.fromBundle(bundle);
    }

    /**
     * An empty list is rejected and any list with one or more elements passes. A null list throws
     * NullPointerException.
     */
    @Override
    public boolean isValid(List value) {
        return value.size() >= 1;
    }

    /**
     * Zero passes, and a null Long throws NullPointerException on unboxing.
     */
    @Override
    public boolean isValid(Long value) {
        return value >= 0L;
    }
}
