/* Stand-in for androidx ActivityResultLauncher: launching starts the contract's request. */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public void unregister() {
    }
}
