/*
 * Cache store and read policy. On write, a 304 that has a cached entry becomes a body-less
 * response whose headers merge the cached and network values; any other response is stored
 * unchanged. Reads return the cached response as it is.
 */
package app.network

import netcache.NetHeaders
import netcache.NetResponse
import netcache.ResponseCachePolicy
import java.util.LinkedHashMap

/** On a 304 response, merges the cached headers with the network headers into a body-less response. */
class NotModifiedMerger : ResponseCachePolicy {

    override fun write(cached: NetResponse?, network: NetResponse): ResponseCachePolicy.StoreDecision {
        if (network.code == 304 && cached != null) {
            val cachedHeaders = cached.headers
            val networkHeaders = network.headers

            val mergedHeaders = LinkedHashMap<String, List<String>>()
            cachedHeaders.fields.forEach { (k, v) -> mergedHeaders[k] = v.toMutableList() }
            // Network keys are lowercased and written after the cached ones, so they win on a
            // clash. For example, cached "etag: a" plus network "ETag: b" leaves "etag: b".
            networkHeaders.fields.forEach { (k, v) -> mergedHeaders[k.lowercase()] = v.toMutableList() }

            // Status, timings and delegate come from the network response, and the body is set to
            // null.
            val merged = NetResponse(
                network.code,
                network.requestMillis,
                network.responseMillis,
                NetHeaders(mergedHeaders.toMap()),
                null,
                network.delegate,
            )
            return ResponseCachePolicy.StoreDecision(merged)
        }
        return ResponseCachePolicy.StoreDecision(network)
    }

    override fun read(cached: NetResponse): ResponseCachePolicy.ReadDecision {
        return ResponseCachePolicy.ReadDecision(cached)
    }
}
