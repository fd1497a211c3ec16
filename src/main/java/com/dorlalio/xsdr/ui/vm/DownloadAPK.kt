/*
 * Gets the current task's APK from the disk cache, downloading it with progress text when it is
 * missing, and reports its path with type 0 for a cached file or 1 for a download.
 */
package com.dorlalio.xsdr.ui.vm

import android.content.Context
import com.tamsiree.rxkit.RxFileTool
import kotlinx.coroutines.Dispatchers
import rxhttp.toDownload
import yprxhttp.RxHttp
import java.io.File

suspend fun YPCpaVM.downloadAPK(context: Context, back: (path: String, type: Int) -> Unit) {
    val dir = RxFileTool.getDiskCacheDir(context) ?: ""
    val path =
        "$dir/${cpaLv.value?.pkgname}.apk"
    // Returns without calling back if the package name resolves outside the cache directory.
    if (File(path).canonicalFile.parentFile != File("$dir/").canonicalFile) {
        return
    }
    if (RxFileTool.isFileExists(path)) {
        back(path, 0)
    }else{
        downloading.value = true
        downloadPosition.value = "正在下载中：0%"
        RxHttp.get(cpaLv.value?.downloadurl)
            .toDownload("$path.tmp", Dispatchers.Main) { progress ->
                downloadPosition.value = "正在下载中：${progress.progress}%"
            }.await().let {
                // If renaming fails, the .tmp path is passed instead.
                back(if (File(it).renameTo(File(path))) path else it, 1)
            }
    }
}
