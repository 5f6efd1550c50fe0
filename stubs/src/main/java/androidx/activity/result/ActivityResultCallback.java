/* Stand-in for androidx ActivityResultCallback. */
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
