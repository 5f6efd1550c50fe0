/*
 * Turns a progress fraction into a frame number on a CompositionDrawable, putting the work on the
 * drawable's pendingTasks list while it has no composition.
 */
package app.animation;

// Sets the frame for a progress value, or queues itself until a composition is present.
public final class DeferredProgressRunnable implements CompositionDrawable.PendingTask {
    public final CompositionDrawable drawable;
    public final float progress;

    public DeferredProgressRunnable(CompositionDrawable drawable, float progress) {
        this.drawable = drawable;
        this.progress = progress;
    }

    @Override
    public final void run() {
        CompositionDrawable globalDrawable = drawable;
        DecodeResult compositionValue = globalDrawable.composition;
        if (compositionValue == null) {
            // A new task with the same progress is queued, so a later run repeats the null check
            // before it sets a frame.
            globalDrawable.pendingTasks.add(new DeferredProgressRunnable(globalDrawable, progress));
            return;
        }
        // The int cast truncates the interpolated value toward zero, so an interpolated 30.6
        // becomes frame 30.
        globalDrawable.setFrame((int) utils.MathUtils.lerp(compositionValue.startFrame, compositionValue.endFrame, progress));
    }
}
