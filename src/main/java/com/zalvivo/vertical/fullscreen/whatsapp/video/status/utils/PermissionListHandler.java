/*
 * Adapts a two-argument callback so that a permission request and its list go to
 * PermissionUtils.showRationaleDialog; it keeps no state and returns Unit.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import ik.d_2;

import io.p_2;

import java.util.List;

import kotlin.Unit;

public final class PermissionListHandler implements p_2 {
    public PermissionListHandler() {
    }

    @Override // io.p_2
    public final Object invoke(Object obj, Object obj2) {
        final d_2 permissionRequest = (d_2) obj;
        List list = (List) obj2;
        PermissionUtils.showRationaleDialog(permissionRequest, list);
        return Unit.INSTANCE;
    }
}
