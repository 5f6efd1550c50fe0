/*
 * Hover listener that forwards a binder, a binding context, a captured view and two action lists,
 * together with the hovered view and its event, to a static DivActionBinder method.
 */
package app.ui.actions;

import android.view.MotionEvent;
import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;

import java.util.List;

public final class HoverActionListener implements View.OnHoverListener {
    public final DivActionBinder binder;
    public final BindingContext bindingContext;
    public final List extraActions;
    public final View view;
    public final List actions;

    public HoverActionListener(DivActionBinder divActionBinder, BindingContext bindingContext, View view, List list, List list2) {
        this.binder = divActionBinder;
        this.bindingContext = bindingContext;
        this.view = view;
        this.actions = list;
        this.extraActions = list2;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        // Both lists are raw List, passed in constructor order: actions first, then extraActions.
        // Swapping them at a call site would compile and silently change which list is treated as
        // which.
        return DivActionBinder.e(this.binder, this.bindingContext, this.view, this.actions, this.extraActions, view, motionEvent);
    }
}
