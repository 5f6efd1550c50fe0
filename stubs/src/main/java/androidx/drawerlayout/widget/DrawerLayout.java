/*
 * Stand-in for androidx DrawerLayout: the first child is the content; a child whose layout_gravity is
 * start (or left) is the drawer, hidden until openDrawer and hidden again by closeDrawers.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View findDrawer(int gravity) {
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int g = ((LayoutParams) child.getLayoutParams()).gravity;
            if (g == -1) continue;
            if ((Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == absolute) return child;
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (((LayoutParams) child.getLayoutParams()).gravity != -1) child.setVisibility(View.GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        // Unlike androidx, which throws IllegalArgumentException when no child has this gravity,
        // openDrawer and closeDrawer do nothing then, and both switch visibility at once instead
        // of sliding.
        if (drawer != null) {
            drawer.setVisibility(View.VISIBLE);
            drawer.bringToFront();
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) drawer.setVisibility(View.GONE);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity != -1) child.setVisibility(View.GONE);
        }
    }
}
