/* Stand-in for androidx activity's OnBackPressedCallback under the name the app's code uses. */
package activity

typealias BackPressCallback = androidx.activity.OnBackPressedCallback
