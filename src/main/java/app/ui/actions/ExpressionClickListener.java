/*
 * Click listener that holds only an expression and a binding context, and passes them with the
 * clicked view to a static DivActionBinder method. Unlike the list-based click listener, it has no
 * action list or captured view.
 */
package app.ui.actions;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

public final class ExpressionClickListener implements View.OnClickListener {
    public final BindingContext bindingContext;
    public final Expression expression;

    public ExpressionClickListener(Expression expression, BindingContext bindingContext) {
        this.expression = expression;
        this.bindingContext = bindingContext;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DivActionBinder.a(this.expression, this.bindingContext, view);
    }
}
