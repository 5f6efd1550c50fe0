/*
 * One listener serving two click sites; owner, x1 and x2 mean different things for each clickType,
 * so the constructor arguments must match the type.
 */
package support.listeners;

import android.view.View;

import com.zipoapps.teldeza.support.ContactSupportActivity;
import com.zipoapps.teldeza.ui.settings.secret.h_2;

import java.util.List;

import secrets.SecretItem;

/**
 * Click listener whose action depends on {@code clickType}: type 0 sends a support message
 * from the contact support screen, any other type passes the clicked list item on.
 */
public final class SupportClickListener implements View.OnClickListener {

    public final Object owner;

    public final int clickType;
    public final Object x1;
    public final Object x2;

    public SupportClickListener(Object owner, Object x1, Object x2, int clickType) {
        this.clickType = clickType;
        this.owner = owner;
        this.x1 = x1;
        this.x2 = x2;
    }

    @Override
    public final void onClick(View v) {
        switch (clickType) {
            case 0:
                ContactSupportActivity activity = (ContactSupportActivity) this.owner;
                String subject = (String) x1;
                String message = (String) x2;
                // Passes the activity, the subject, the message and the text currently entered in
                // the view from o() to the G object's d method, then closes the screen.
                com.zipoapps.teldeza.b_2.a_2.a().G.d(activity, subject, message, activity.o().getText().toString());
                activity.finish();
                break;
            default:
                h_2.a_2 clazz = (h_2.a_2) this.owner;
                List list = (List) this.x1;
                h_2.b_2 tag = (h_2.b_2) this.x2;
                // The item is looked up in the captured list by the holder's adapter position at
                // click time; a position outside the list throws IndexOutOfBoundsException.
                SecretItem item = (SecretItem) list.get(tag.getAdapterPosition());
                clazz.a(item);
                break;
        }
    }
}
