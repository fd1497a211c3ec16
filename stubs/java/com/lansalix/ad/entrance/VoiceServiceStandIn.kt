// Stand-in for the voice-ad service's HTTP API (an ad service: not rebuilt, no server). Requests to
// its hosts are answered here, without the network, as a service with no ad to give.
package com.lansalix.ad.entrance

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object VoiceServiceStandIn : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!request.url.host.endsWith("speechads.example")) return chain.proceed(request)
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body("{\"code\":204,\"msg\":\"暂无广告\",\"data\":null}".toResponseBody("application/json".toMediaType()))
            .build()
    }
}
