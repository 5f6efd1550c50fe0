/*
 * Loads every saved project off the UI thread and hands the list to RecentProjectsUpdater on the
 * UI thread; kind picks the job, and only kind 2 is handled.
 */
package com.applovin.impl;

import android.content.Context;

import app.recent.RecentProjectsUpdater;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore;

import java.util.ArrayList;

/** Background load of the home screen's recent projects; the result is bound on the UI thread. */
public final class RecentProjectsLoadTask implements Runnable {
    public final int kind;
    public final Object target;

    public RecentProjectsLoadTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                MainActivity activity = (MainActivity) this.target;
                // The store's result is copied into a new list, so the UI-thread runnable holds
                // its own list.
                ArrayList<Object> projects = new ArrayList<>(SavedProjectStore.loadAll((Context) activity));
                // Binding is posted to the UI thread because views may only be changed there.
                activity.runOnUiThread(new RecentProjectsUpdater(1, activity, projects));
                return;
            default:
                // Any other kind throws.
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
