/*
 * Click listener that captures a view, an expression, a binding context, a binder and an action
 * list when built, and replays them on every click to a static DivActionBinder method.
 */
package app.ui.actions;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class ActionsClickListener implements View.OnClickListener {
    public final DivActionBinder binder;
    public final BindingContext bindingContext;
    public final Expression expression;
    public final View view;
    public final List actions;

    public ActionsClickListener(View view, Expression expression, BindingContext bindingContext, DivActionBinder divActionBinder, List list) {
        this.expression = expression;
        this.bindingContext = bindingContext;
        this.binder = divActionBinder;
        this.view = view;
        this.actions = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Two views reach the binder: the one captured at construction and the one the platform
        // reports as clicked. The list is held by reference, so later changes to it are what the
        // click sees.
        DivActionBinder.c(this.expression, this.bindingContext, this.binder, this.view, this.actions, view);
    }
}
