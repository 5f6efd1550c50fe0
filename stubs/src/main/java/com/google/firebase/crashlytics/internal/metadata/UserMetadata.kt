/* Stand-in for Firebase Crashlytics' UserMetadata (a session's custom keys): written keys go to the log. */
package com.google.firebase.crashlytics.internal.metadata

import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class UserMetadata(val sessionIdentifier: String) {
    val metaDataStore = MetaDataStore()

    /** Keys waiting to be written; the mark says they changed since the last write. */
    inner class SerializeableKeysMap(val isInternal: Boolean) {
        val metadata: UserMetadata get() = this@UserMetadata
        val queuedSerializer = AtomicReference<Runnable?>(null)
        val map = AtomicMarkableReference(KeysMap(), false)
    }
}
