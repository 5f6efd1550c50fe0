/* Stand-in for Firebase Crashlytics' UserMetadata (a session's custom keys), under the name the app's code uses: written keys go to the log. */
package app.analytics

import android.util.Log
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class SessionMetadata(val sessionId: String) {
    val store = Store()

    class Store {
        fun writeKeys(sessionId: String, keys: Map<String, String>?, isInternal: Boolean) {
            Log.d("Crashlytics", "session $sessionId keys (internal=$isInternal): $keys")
        }
    }

    class Keys {
        val keys = HashMap<String, String>()
    }

    /** Keys waiting to be written; the mark says they changed since the last write. */
    inner class PendingKeys(val isInternal: Boolean) {
        val metadata: SessionMetadata get() = this@SessionMetadata
        val queuedWrite = AtomicReference<Runnable?>(null)
        val keyMap = AtomicMarkableReference(Keys(), false)
    }
}
