/*
 * Stand-in for androidx ConstraintLayout: lays its children out top to bottom (a vertical LinearLayout),
 * and a child whose matchConstraintMaxHeight is set is measured no taller than that.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // The cap applies whatever the child's layout_height; androidx applies it only to a 0dp
        // match-constraint height.
        if (params instanceof LayoutParams && ((LayoutParams) params).matchConstraintMaxHeight > 0) {
            int max = ((LayoutParams) params).matchConstraintMaxHeight;
            int size = MeasureSpec.getSize(heightSpec);
            int limit = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? max : Math.min(size, max);
            heightSpec = MeasureSpec.makeMeasureSpec(limit + heightUsed, MeasureSpec.AT_MOST);
        }
        super.measureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        /**
         * No XML attribute fills this here, so only code sets it, unlike androidx, which reads
         * layout_constraintHeight_max.
         */
        public int matchConstraintMaxHeight = 0;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
