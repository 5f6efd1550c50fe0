/*
 * Long-click listener that holds the same menu state as the click variant, plus an anchor view and
 * an action list. It forwards them with the pressed view to a static DivActionBinder method.
 */
package app.ui.actions;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

import app.validation.DivViewHost;

public final class MenuLongClickListener implements View.OnLongClickListener {
    public final View anchorView;
    public final List actions;
    public final DivActionBinder binder;
    public final BindingContext bindingContext;
    public final Expression expression;
    public final OverflowMenuWrapper menuWrapper;
    public final DivViewHost divView;

    public MenuLongClickListener(DivActionBinder divActionBinder, DivViewHost divView, BindingContext bindingContext, Expression expression, OverflowMenuWrapper overflowMenuWrapper, View view, List list) {
        this.binder = divActionBinder;
        this.divView = divView;
        this.bindingContext = bindingContext;
        this.expression = expression;
        this.menuWrapper = overflowMenuWrapper;
        this.anchorView = view;
        this.actions = list;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Returns the binder's boolean to the platform, where true marks the press as consumed.
        // The arguments follow the binder's order, not the constructor's, and the captured anchor
        // view comes before the pressed one.
        return DivActionBinder.b(this.binder, this.divView, this.bindingContext, this.expression, this.menuWrapper, this.anchorView, this.actions, view);
    }
}
