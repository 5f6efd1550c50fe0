/* Stand-in for androidx activity's edge-to-edge set-up with opaque system bars: content stays between the bars. */
package activity

import androidx.activity.ComponentActivity

fun ComponentActivity.enableEdgeToEdgeOpaque() {
    window.setDecorFitsSystemWindows(true)
}
