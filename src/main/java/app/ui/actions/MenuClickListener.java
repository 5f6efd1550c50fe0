/*
 * Click listener for an element with an overflow menu. It captures a binder, a binding context, a
 * view, a host, an expression and a menu wrapper when built, and forwards them with the clicked
 * view to a static DivActionBinder method. All fields are final and set once, so one listener
 * always replays the same state.
 */
package app.ui.actions;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.div.json.expressions.Expression;

import app.validation.DivViewHost;

public final class MenuClickListener implements View.OnClickListener {
    public final DivActionBinder binder;
    public final BindingContext bindingContext;
    public final Expression expression;
    public final OverflowMenuWrapper menuWrapper;
    public final View view;
    public final DivViewHost divView;

    /**
     * The parameter order here differs from the call order in onClick. Keep the two in step by
     * role, since the lists of types alone do not catch a swap of the two View values.
     */
    public MenuClickListener(DivActionBinder divActionBinder, BindingContext bindingContext, View view, DivViewHost divView, Expression expression, OverflowMenuWrapper overflowMenuWrapper) {
        this.binder = divActionBinder;
        this.bindingContext = bindingContext;
        this.view = view;
        this.divView = divView;
        this.expression = expression;
        this.menuWrapper = overflowMenuWrapper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Expression expression = this.expression;
        OverflowMenuWrapper overflowMenuWrapper = this.menuWrapper;
        // The clicked view is passed last, after the captured view, so the binder sees both the
        // view the listener was built for and the view the platform reports.
        DivActionBinder.f(this.binder, this.bindingContext, this.view, this.divView, expression, overflowMenuWrapper, view);
    }
}
