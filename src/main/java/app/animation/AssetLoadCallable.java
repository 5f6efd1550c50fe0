/*
 * Loads a composition from the named asset through CompositionFactory when called, using the
 * view's context, and lets the view's cacheComposition flag decide whether a cache key is passed.
 */
package app.animation;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class AssetLoadCallable implements Callable {
    public final LottieAnimationView view;
    public final String assetName;

    public AssetLoadCallable(LottieAnimationView view, String assetName) {
        this.view = view;
        this.assetName = assetName;
    }

    @Override
    public final Object call() {
        // With caching on, the key is the asset name prefixed with "asset_", so "anim.json" gives
        // "asset_anim.json"; otherwise the key is null.
        if (view.cacheComposition) {
            Context context = view.getContext();
            HashMap compositionMap = CompositionFactory.taskCache;
            String cacheKey = "asset_" + assetName;
            return CompositionFactory.loadFromAsset(context, assetName, cacheKey);
        } else {
            return CompositionFactory.loadFromAsset(view.getContext(), assetName, null);
        }
    }
}
