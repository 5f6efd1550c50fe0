/*
 * Ignores loading and state callbacks; an error callback throws a NullPointerException.
 */
package app.premium.offers

class EmptyCallback : PremiumUiDelegate.Callback<Any> {
    override fun onLoading() = Unit
    override fun onError() {
        throw NullPointerException("error")
    }
    override fun onState(state: Any) = Unit
}
