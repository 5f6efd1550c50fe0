/*
 * Declares a suspending request whose parameters are each bound by name, through @i_2 or @t_2, to
 * a key such as User-Agent, X-Forwarded-For, dev_token, rdid or timestamp. The result comes back
 * wrapped in z_2<AttributionResponse>, and AttributionApiFactory builds the instance that callers
 * use.
 */
package ads.attribution

import at.i_2
import at.k_2
import at.o_2
import at.t_2

import com.zipoapps.teldeza.attribution.AttributionResponse

import ys.z_2

interface AttributionApi {
    @o_2("/pagead/conversion/app/1.0")
    @k_2(
        "Content-Type: application/json",
        "Content-Length: 0"
    )
    suspend fun requestAttribution(
        @i_2("User-Agent") userAgent: String,
        @i_2("X-Forwarded-For") xForwardedFor: String,
        @t_2("dev_token") devToken: String,
        @t_2("link_id") linkId: String,
        @t_2("app_event_type") appEventType: String,
        @t_2("app_event_name") appEventName: String,
        @t_2("rdid") rdid: String,
        @t_2("id_type") idType: String,
        @t_2("lat") lat: String,
        @t_2("eea") eea: Int,
        @t_2("app_version") appVersion: String,
        @t_2("os_version") osVersion: String,
        @t_2("sdk_version") sdkVersion: String,
        @t_2("timestamp") timestamp: String
    ): z_2<AttributionResponse>
}
