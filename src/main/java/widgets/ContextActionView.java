package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view whose click runs its handler with a context (MaskSelectClickListener, kinds other than 0). */
public class ContextActionView extends View {
    public ContextActionHandler actionHandler;

    public ContextActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
