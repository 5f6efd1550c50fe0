package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.yandex.div.core.view2.animations.DivTransitionHandler;

/**
 * A Runnable that kind routes to one of three actions on its target. Kind 0 initializes a
 * Media3VideoPlayer through initializeFromPost, kind 1 refreshes a CustomWatermarkActivity
 * preview, and any other kind passes a DivTransitionHandler to its static a.
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Media3VideoPlayer.initializeFromPost((Media3VideoPlayer) obj);
                return;
            case 1:
                CustomWatermarkActivity customWatermarkActivity = (CustomWatermarkActivity) obj;
                int i2 = CustomWatermarkActivity.STATE;
                customWatermarkActivity.refreshPreview();
                return;
            default:
                DivTransitionHandler.a((DivTransitionHandler) obj);
                return;
        }
    }
}
