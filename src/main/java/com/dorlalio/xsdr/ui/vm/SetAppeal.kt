/*
 * Submits an appeal for task sid with the stored appid and appuid, then runs back.
 */
package com.dorlalio.xsdr.ui.vm

import com.dorlalio.xsdr.utils.mmkv
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser
import com.dorlalio.xsdr.utils.rxhttp.YPAPI
import rxhttp.toParser
import yprxhttp.RxHttp

suspend fun setAppeal(sid: Int, back: () -> Unit) {
    RxHttp.get(YPAPI.submitappeal)
        .add("sid", sid)
        .add("appid", mmkv?.decodeString("appid", ""))
        .add("appuid", mmkv?.decodeLong("appuid", 0L))
        .toParser(object : ResponseYPParser<String>() {}).await()
    // Runs only after await returns; a thrown request error skips it.
    back()
}
