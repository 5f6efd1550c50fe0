/*
 * Builds an AttributionApi bound to googleadservices.com, with a Gson converter added to the
 * builder's list and a client whose three settings all use 30000 milliseconds.
 */
package ads.attribution

import bs.y_2

import com.google.gson.Gson

import ys.a0_2

class AttributionApiFactory : Function0<AttributionApi> {
    override fun invoke(): AttributionApi {
        val builder = a0_2.b_2()
        builder.a("https://www.googleadservices.com/")
        
        val gsonFactory = zs.a_2(Gson())
        builder.d.add(gsonFactory)
        
        val clientBuilder = y_2.a_2()
        val loggingInterceptor = os.a_2()
        // The BODY level is set on the interceptor before the interceptor is added to the client
        // builder.
        loggingInterceptor.b = os.a_2.a_3.BODY
        
        clientBuilder.a(loggingInterceptor)
        clientBuilder.b(30_000L)
        clientBuilder.c(30_000L)
        clientBuilder.t = cs.c_2.b(30_000L)
        
        builder.b = y_2(clientBuilder)
        return builder.b().b(AttributionApi::class.java)
    }
}
