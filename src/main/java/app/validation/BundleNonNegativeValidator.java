package app.validation;

import android.os.Bundle;

import com.yandex.div.internal.parser.ValueValidator;

import yads.BundleCreator;
import yads.BundleRestorer;
import yads.Bundleable;

/**
 * Combined validator expressing a non-negative constraint alongside the {@link BundleCreator}
 * that restores {@link Bundleable} instances through {@link BundleRestorer}.
 */
public final class BundleNonNegativeValidator implements ValueValidator<Long>, BundleCreator {

    /**
     * Example: concat("[", 1, "-", 2, "]") gives "[1-2]".
     */
    public static String concat(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
    }

    /**
     * This restores through BundleRestorer, not through BundleDecoder as ExtractorBundleValidator
     * does.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return BundleRestorer.fromBundle(bundle);
    }

    /**
     * Zero passes, and null throws on unboxing.
     */
    @Override
    public boolean isValid(Long value) {
        return value >= 0L;
    }
}
