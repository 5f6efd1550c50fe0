/*
 * Handles each animator tick for a CompositionDrawable: in ENABLED mode it only invalidates the
 * drawable, and in any other mode it writes the animator's current progress straight into the
 * composition layer.
 */
package app.animation;

import android.animation.ValueAnimator;

public final class DrawableAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CompositionDrawable drawable;

    public DrawableAnimatorListener(CompositionDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        RenderMode renderMode = drawable.renderMode;
        // A drawable with no render mode of its own uses the global default, AUTOMATIC, which
        // takes the else branch.
        if (renderMode == null) {
            renderMode = LottieGlobals.renderMode;
        }
        if (renderMode == RenderMode.ENABLED) {
            drawable.invalidateSelf();
        } else {
            layers.CompositionLayer compositionLayer = drawable.compositionLayer;
            if (compositionLayer != null) {
                compositionLayer.setProgress(drawable.animator.getProgressValue());
            }
        }
    }
}
