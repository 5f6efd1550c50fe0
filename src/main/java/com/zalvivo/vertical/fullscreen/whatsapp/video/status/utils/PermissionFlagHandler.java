/*
 * Adapts a three-argument callback to PermissionUtils.handlePermissionResult: it unpacks the
 * request, a result map and a boolean flag, forwards them with the stored Runnable, and returns
 * Unit.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import ik.d_2;

import io.q_2;

import java.util.Map;

import kotlin.Unit;

public final class PermissionFlagHandler implements q_2 {
    public final Runnable callback;

    @Override // io.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        final d_2 permissionRequest = (d_2) obj;
        Map map = (Map) obj2;
        // Unboxing throws NullPointerException if the flag argument is null.
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        PermissionUtils.handlePermissionResult(this.callback, permissionRequest, map, booleanValue);
        return Unit.INSTANCE;
    }

    public PermissionFlagHandler(Runnable runnable) {
        this.callback = runnable;
    }
}
