/*
 * Preference that keeps the row view it was last bound to so code can flash its ripple on demand.
 * rippleView sets that background to pressed and enabled, then posts a reset to an empty state 200
 * ms later, giving a brief tap effect without a real touch.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import android.content.Context;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class CustomRipplePref extends Preference {
    private View view = null;
    public CustomRipplePref(Context context) {
        super(context);
    }

    public CustomRipplePref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRipplePref(Context context,
                            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRipplePref(Context context,
                            AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static void resetRipple(RippleDrawable rd) {
        clearRippleState(rd);
    }

    private static void clearRippleState(RippleDrawable rd) {
        rd.setState(new int[]{});
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
         // Kept before the super call, and each rebind overwrites it, so rippleView acts on the
         // latest bound row.
         view = holder.itemView;
        super.onBindViewHolder(holder);
    }

    public void rippleView()
    {
        // Before the first bind there is no view, and the call does nothing.
        if(view != null)
        {
            // The cast requires the row background to be a RippleDrawable, or it throws
            // ClassCastException.
            RippleDrawable drawable = (RippleDrawable) view.getBackground();
            drawable.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});

            // new Handler() binds to the calling thread's Looper, so call this from a thread that
            // has one.
            new Handler().postDelayed(() -> resetRipple(drawable),200);
        }
    }

}
