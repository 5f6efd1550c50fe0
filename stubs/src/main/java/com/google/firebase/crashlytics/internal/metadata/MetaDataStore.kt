/* Stand-in for Firebase Crashlytics' MetaDataStore (where a session's keys are written): written keys go to the log. */
package com.google.firebase.crashlytics.internal.metadata

import android.util.Log

class MetaDataStore {
    fun writeKeyData(sessionId: String, keyData: Map<String, String>?, isInternal: Boolean) {
        Log.d("Crashlytics", "session $sessionId keys (internal=$isInternal): $keyData")
    }
}
