/*
 * Adapts a two-argument callback to PermissionUtils.runIfPresent: it unpacks the request and
 * result map, forwards them with the stored Runnable, and returns Unit to the caller.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import ik.d_2;

import io.p_2;

import java.util.Map;

import kotlin.Unit;

public final class PermissionResultHandler implements p_2 {
    public final Runnable callback;

    public PermissionResultHandler(Runnable runnable) {
        this.callback = runnable;
    }

    @Override // io.p_2
    public final Object invoke(Object obj, Object obj2) {
        final d_2 permissionRequest = (d_2) obj;
        Map map = (Map) obj2;
        PermissionUtils.runIfPresent(this.callback, permissionRequest, map);
        return Unit.INSTANCE;
    }
}
