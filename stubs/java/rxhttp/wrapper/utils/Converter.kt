// Stand-in for RxHttp's Converter: decodes a response body with Gson into rawType<types...>.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.KClass

object Converter {

    private val gson = Gson()

    /** Throws HttpStatusCodeException for a non-2xx status, else decodes the body as rawType<types...>. */
    @JvmStatic
    @Throws(IOException::class)
    fun <R> convertTo(response: Response, rawType: KClass<*>, vararg types: Type): R {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        val body = response.body?.string() ?: throw IOException("empty body")
        val type: Type = if (types.isEmpty()) rawType.java else TypeToken.getParameterized(rawType.java, *types).type
        return gson.fromJson(body, type)
    }
}
