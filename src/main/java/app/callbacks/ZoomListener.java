/*
 * mf1 callback over a stored target. On each invoke it calls c on the target as a zn0, with the
 * argument cast to me2.
 */
package app.callbacks;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.ZoomRulerView;

import yads.me2;
import yads.mf1;
import yads.zn0;

public final class ZoomListener implements mf1, ZoomRulerView.OnValueChangeListener {
    public final Object target;

    public ZoomListener(Object target) {
        this.target = target;
    }

    @Override
    public void invoke(Object obj) {
        ((zn0) this.target).c((me2) obj);
    }
}
