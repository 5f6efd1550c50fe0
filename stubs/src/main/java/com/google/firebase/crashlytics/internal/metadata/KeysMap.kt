/* Stand-in for Firebase Crashlytics' KeysMap: a session's custom keys. */
package com.google.firebase.crashlytics.internal.metadata

class KeysMap {
    val keys = HashMap<String, String>()
}
