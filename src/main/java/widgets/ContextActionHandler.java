package widgets;

import android.content.Context;

/** What a ContextActionView does when its action is clicked. */
public interface ContextActionHandler {
    void handle(Context context);
}
