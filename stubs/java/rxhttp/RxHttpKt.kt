// Stand-in for RxHttp's coroutine extensions (IAwait, toParser, toDownload, await): run the OkHttp call on Dispatchers.IO.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.Parser
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext

interface IAwait<T> {
    suspend fun await(): T
}

/** Executes the call on Dispatchers.IO; cancelling the coroutine interrupts it. */
suspend fun Call.await(): Response = runInterruptible(Dispatchers.IO) { execute() }

fun <T> BaseRxHttp.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = runInterruptible(Dispatchers.IO) {
        newCall().execute().use { parser.onParse(it) }
    }
}

/**
 * Streams the body into destPath and returns that path. progress gets each new whole percent
 * (on context when given); a failed download leaves no file behind.
 */
fun BaseRxHttp.toDownload(
    destPath: String,
    context: CoroutineContext? = null,
    progress: suspend (Progress) -> Unit = {}
): IAwait<String> = object : IAwait<String> {
    override suspend fun await(): String = withContext(Dispatchers.IO) {
        val file = File(destPath)
        try {
            newCall().await().use { response ->
                if (!response.isSuccessful) throw HttpStatusCodeException(response)
                val body = response.body ?: throw IOException("empty body")
                val total = body.contentLength()
                file.parentFile?.mkdirs()
                var done = 0L
                var last = -1
                body.byteStream().use { input ->
                    file.outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            ensureActive()
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            val percent = if (total > 0) (done * 100 / total).toInt() else -1
                            if (percent >= 0 && percent != last) {
                                last = percent
                                report(context, progress, Progress(percent, done, total))
                            }
                        }
                    }
                }
                if (last != 100) report(context, progress, Progress(100, done, done))
            }
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
        destPath
    }
}

private suspend fun report(context: CoroutineContext?, progress: suspend (Progress) -> Unit, p: Progress) {
    if (context != null) withContext(context) { progress(p) } else progress(p)
}
