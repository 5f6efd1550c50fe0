/*
 * Looks up the toolbar view by id in the activity on each call; findViewById returns null if no
 * such view exists, and a view of another type fails the MaterialToolbar cast.
 */
package support.listeners;

import com.google.android.material.appbar.MaterialToolbar;
import com.zipoapps.teldeza.support.ContactSupportActivity;

import io.Action;

public final class ToolbarProvider implements Action {
    
    public final ContactSupportActivity activity;
    
    public ToolbarProvider(ContactSupportActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final Object invoke() {
        return (MaterialToolbar) this.activity.findViewById(com.zalvivo.vertical.fullscreen.whatsapp.video.status.R.id.toolbar);
    }
}
