/*
 * View click listener that, on every click, forwards the stored callback and the clicked view to
 * q90.a.
 */
package app.callbacks;

import android.view.View;

import io.ValueCallback;

import yads.bc1;
import yads.q90;

public final class ClickForwarder implements View.OnClickListener {
    public final ValueCallback callback;

    public ClickForwarder(bc1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        q90.a(this.callback, view);
    }
}
