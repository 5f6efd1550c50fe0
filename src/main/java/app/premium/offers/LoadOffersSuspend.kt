package app.premium.offers

import com.zipoapps.teldeza.util.c_2
import app.premium.ui.r_2
import app.premium.offers.b_2
import nt.a_2
import rk.i0_2
import app.util.functions.v_2

/**
 * Body of the coroutine started by [PremiumVMDelegate.loadOffers].
 *
 * Resolves an offer for every SKU returned by [block], publishes the loaded offers
 * through [onLoaded] and reports a missing offer list or any exception to analytics.
 * [onComplete] runs after the offers were published.
 */
private suspend fun <T> PremiumVMDelegate<T>.loadOffers(
    block: suspend () -> List<String>,
    onLoaded: (List<i0_2>) -> T,
    onComplete: (suspend () -> Unit)? = null
) {
    // The start time is taken before the SKU list is fetched, so it covers the whole load.
    val start = System.currentTimeMillis()
    d.a?.also {
        it.a = start
        it.h = (it.f != 0L)
    }
    d.a?.d = if (b.a == b_2.START_LIKE_PRO) "start_like_pro" else "relaunch"

    try {
        val skuList = block()
        // Cleared only after block() returns, so a failing fetch leaves the previous offers in
        // place.
        o.clear()
        val newOffers = skuList.mapNotNull { sku ->
            val offer = c_2.a(c.x.n(sku)) as i0_2?
            if (offer == null || offer is i0_2.b_2) {
                a_2.a.b("[PREMIUM_DELEGATE] failed to load offer for sku: $sku")
                null
            } else {
                offer
            }
        }
        o.addAll(newOffers)
        if (o.isNotEmpty()) {
            val featuredSku = v_2.I(o).a()
            if (b.a == b_2.RELAUNCH) {
                c.n.k(featuredSku)
            }
            i.value = r_2.c_2(onLoaded(o))
            c.n.i(featuredSku, m, f, g, h)
            onComplete?.invoke()
            // Returning here keeps the "offer_not_loaded" error from being reported after a
            // successful load.
            return
        } else {
            a_2.a.j("[PREMIUM_DELEGATE] no offers fetched")
            c.n.a.c("Premium_error", mapOf("error" to "offer_not_loaded"))
        }

    } catch (e: Exception) {
        a_2.a.d(e, "[PREMIUM_DELEGATE] exception")
        val error = "${e::class.simpleName}: ${e.message ?: ""}"
        c.n.a.c("Premium_error", mapOf("error" to error))
        c.n.j(
            m, v_2.K(o)?.a() ?: "No sku",
            f, error
        )
    } finally {
        // Runs on every path: success, empty list or exception.
        d.b()
    }
}
