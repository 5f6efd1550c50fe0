/*
 * On Android P and later, gives the WebView data directory a per-process suffix, reporting any
 * exception instead of letting it propagate.
 */
package teldeza.startup

import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun WebViewDirectorySetup() {
    try {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            android.webkit.WebView.setDataDirectorySuffix(android.app.Application.getProcessName())
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        nt.a_2.a.c(e)
    }
}
