/*
 * Sends the CPA cancel request for the stored task id, then runs the callback.
 */
package com.dorlalio.xsdr.ui.vm

import com.dorlalio.xsdr.utils.mmkv
import com.dorlalio.xsdr.utils.rxhttp.YPAPI
import rxhttp.toParser
import yprxhttp.RxHttp

suspend fun cancelTaskClickRCpa( back: () -> Unit) = RxHttp.get(YPAPI.cancelcpa)
    .add("cpaid",mmkv?.decodeInt("taskId", 0))
    .toParser<String>(CancelTaskClickRCpaResponseParser())
    .await()
    .let {
        // This is never reached if await throws.
        back()
    }
