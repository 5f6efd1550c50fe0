/*
 * Describes the app bar to accessibility services as a scrolling container and turns their
 * scroll-forward and scroll-backward requests into collapse, expand or nested-scroll calls. Both
 * methods use the behavior's x() value and the view returned by BaseBehavior.F to decide what is
 * possible. As a result, the actions offered in the node info match those that
 * performAccessibilityAction carries out.
 */
package com.google.android.material.appbar;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import v3.AccessibilityDelegateBase;

import w3.NodeInfo;

// Exposes scroll actions that collapse or expand the app bar to accessibility services.
public final class b_2 extends AccessibilityDelegateBase {
    public final AppBarLayout a;
    public final AppBarLayout.BaseBehavior c;
    public final CoordinatorLayout b;

    public b_2(CoordinatorLayout coordinatorLayout, AppBarLayout.BaseBehavior baseBehavior, AppBarLayout appBarLayout) {
        this.c = baseBehavior;
        this.a = appBarLayout;
        this.b = coordinatorLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        nodeInfo.setClassName(ScrollView.class.getName());
        AppBarLayout appBarLayout = this.a;
        // A zero total scroll range means nothing can collapse, so no actions are added.
        if (appBarLayout.getTotalScrollRange() != 0) {
            CoordinatorLayout coordinatorLayout = this.b;
            AppBarLayout.BaseBehavior baseBehavior = this.c;
            View scrollingChild = AppBarLayout.BaseBehavior.F(baseBehavior, coordinatorLayout);
            if (scrollingChild == null) {
                return;
            }
            int childCount = appBarLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Only the first child whose layout params have a nonzero a field decides the
                // actions; the method returns after it, and if no child qualifies, none are added.
                if (((AppBarLayout.c_2) appBarLayout.getChildAt(i).getLayoutParams()).a != 0) {
                    // Forward is offered unless x() equals the negated total range, for example
                    // unless x() is -200 when the range is 200.
                    if (baseBehavior.x() != (-appBarLayout.getTotalScrollRange())) {
                        nodeInfo.addAction(NodeInfo.NodeAction.SCROLL_FORWARD);
                        nodeInfo.setScrollable(true);
                    }
                    if (baseBehavior.x() != 0) {
                        // Backward needs a nonzero x() and either a view that cannot scroll
                        // further up or a nonzero down nested pre-scroll range.
                        if (!scrollingChild.canScrollVertically(-1)) {
                            nodeInfo.addAction(NodeInfo.NodeAction.SCROLL_BACKWARD);
                            nodeInfo.setScrollable(true);
                        } else if ((-appBarLayout.getDownNestedPreScrollRange()) != 0) {
                            nodeInfo.addAction(NodeInfo.NodeAction.SCROLL_BACKWARD);
                            nodeInfo.setScrollable(true);
                        }
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        AppBarLayout appBarLayout = this.a;
        // 4096 and 8192 are the platform ids for the scroll-forward and scroll-backward actions;
        // any other id goes to the base class.
        if (action == 4096) {
            appBarLayout.setExpanded(false);
            return true;
        } else if (action == 8192) {
            AppBarLayout.BaseBehavior baseBehavior = this.c;
            if (baseBehavior.x() != 0) {
                CoordinatorLayout coordinatorLayout = this.b;
                View scrollingChild = AppBarLayout.BaseBehavior.F(baseBehavior, coordinatorLayout);
                if (!scrollingChild.canScrollVertically(-1)) {
                    appBarLayout.setExpanded(true);
                    return true;
                }
                int dy = -appBarLayout.getDownNestedPreScrollRange();
                if (dy != 0) {
                    baseBehavior.I(coordinatorLayout, this.a, scrollingChild, dy, new int[]{0, 0});
                    return true;
                }
            }
            return false;
        } else {
            return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
