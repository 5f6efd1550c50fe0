/*
 * Adapts showFor into an Activity callback that calls it with the given activity.
 */
package app.splash

import android.app.Activity
import app.ui.showFor

class ShowActivityAction : (Activity) -> Unit {
    override fun invoke(it: Activity) {
        showFor(it)
    }
}
