package com.applovin.impl;

import android.content.Context;

import app.recent.RecentProjectsUpdater;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore;

import java.util.ArrayList;

/** Background load of the home screen's recent projects; the result is bound on the UI thread. */
public final class a9_2 implements Runnable {
    // a selects the action, b is its target.
    public final int a;
    public final Object b;

    public a9_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2:
                MainActivity activity = (MainActivity) this.b;
                ArrayList<Object> projects = new ArrayList<>(SavedProjectStore.loadAll((Context) activity));
                activity.runOnUiThread(new RecentProjectsUpdater(1, activity, projects));
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.a);
        }
    }
}
