// Stand-in for what rxhttp-compiler generates from @Parser(name = "Response") on the app's
// com.dalsaza.jiangezhi.http.rxhttp.ResponseParser: the toResponse<T>() extension. The parser class is
// looked up by name so that the stand-ins also compile when the app part is left out of the build.
package rxhttp

import com.google.gson.reflect.TypeToken
import rxhttp.wrapper.parse.Parser
import java.lang.reflect.Type

inline fun <reified T> BaseRxHttp.toResponse(): IAwait<T> =
    toParser(responseParser(object : TypeToken<T>() {}.type))

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun <T> responseParser(type: Type): Parser<T> =
    Class.forName("com.dalsaza.jiangezhi.http.rxhttp.ResponseParser")
        .getConstructor(Type::class.java).newInstance(type) as Parser<T>
