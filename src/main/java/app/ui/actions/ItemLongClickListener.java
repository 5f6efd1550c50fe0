/*
 * Long-click listener that forwards a stored callback and the pressed view to a static
 * DivActionBinder method, and returns its boolean as the consumed flag.
 */
package app.ui.actions;

import android.view.View;

import com.yandex.div.core.view2.divs.DivActionBinder;

import io.ValueCallback;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ValueCallback item;

    public ItemLongClickListener(ValueCallback valueCallback) {
        this.item = valueCallback;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return DivActionBinder.d(this.item, view);
    }
}
