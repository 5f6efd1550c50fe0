/*
 * A Runnable that calls SavedProjectStore.dispatchChangeNotification each time it runs.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

public final class SavedProjectStoreTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        SavedProjectStore.dispatchChangeNotification();
    }
}
