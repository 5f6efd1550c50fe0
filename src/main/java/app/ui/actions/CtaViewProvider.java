/*
 * Action doing one of three jobs chosen by kind: find the call-to-action TextView in a
 * VideoEffectTask, return the value of a list's first Entry, or clear a StateHolder's active flag.
 */
package app.ui.actions;

import android.widget.TextView;

import java.util.List;

import common.UnitValue;
import io.Action;
import model.Entry;
import state.StateHolder;

public final class CtaViewProvider implements Action {
    /**
     * Kinds 0 and 1 pick the first two branches and any other value takes the default, so value
     * must fit the cast its kind implies or invoke throws ClassCastException.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object value;

    public /* synthetic */ CtaViewProvider(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                VideoEffectTask videoEffectTask = (VideoEffectTask) obj;
                int i2 = VideoEffectTask.REQUEST_CODE;
                return (TextView) videoEffectTask.findViewById(com.zalvivo.vertical.fullscreen.whatsapp.video.status.R.id.btnCta);
            case 1:
                // An empty list throws IndexOutOfBoundsException here.
                return ((Entry) ((List) obj).get(0)).value();
            default:
                ((StateHolder) obj).active = false;
                return UnitValue.INSTANCE;
        }
    }
}
