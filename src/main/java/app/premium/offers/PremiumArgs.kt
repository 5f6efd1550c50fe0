/*
 * Immutable value pairing a ScreenType with a nullable source string.
 */
package app.premium.offers

data class PremiumArgs(val screenType: ScreenType, val source: String?)
