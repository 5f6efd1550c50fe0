package com.yandex.mobile.ads.impl;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;

import dialogs.AlertDialogBuilder;

/** VideoTrimActivity's "yes" of the leave-without-saving dialog (kind 3): closes the dialog and the screen. */
public final class D2_2 implements View.OnClickListener {
    public final int kind;
    public final VideoTrimActivity activity;
    public final AlertDialogBuilder builder;

    public D2_2(int kind, VideoTrimActivity activity, AlertDialogBuilder builder) {
        this.kind = kind;
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        builder.dismiss();
        activity.finish();
    }
}
