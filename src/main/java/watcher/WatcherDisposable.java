/*
 * Disposable that unregisters one listener from the shared FileWatcher registry. Once the last
 * listener for a key is gone, it removes that key's watcher and stops it.
 */
package watcher;

import core.UnitValue;
import disposal.Disposable;

public final class WatcherDisposable implements Disposable {

    public final String key;
    public final Listener listener;

    public WatcherDisposable(String key, Listener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override public final void dispose() {
        String key = this.key;
        Listener listener = this.listener;
        // All registry reads and writes happen under FileWatcher.LOCK, so the check for an empty
        // list and the removal are atomic with respect to other code that uses the same lock.
        synchronized (FileWatcher.LOCK) {
            FileWatcher watcher = (FileWatcher) FileWatcher.WATCHERS.get(key);
            // Calling dispose again, or for a key that is already gone, does nothing, because the
            // lookup returns null.
            if (watcher != null) {
                watcher.listeners.remove(listener);
                // Stopping only at zero listeners keeps a watcher alive while any other listener
                // still uses the same key.
                if (watcher.listeners.isEmpty()) {
                    FileWatcher.WATCHERS.remove(key);
                    watcher.stopWatching();
                }
            }
            UnitValue unit = UnitValue.INSTANCE;
        }
    }
}
