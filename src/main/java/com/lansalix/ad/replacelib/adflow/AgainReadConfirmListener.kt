/*
 * Handles a tap on the read-again confirm button. After a per-view debounce it reports a click
 * event for the current ad. It then requests a fresh single-ad detail, using the dialog's log id
 * as the source when there is one, and hands the reply to a callback that restarts the ad flow.
 */
package com.lansalix.ad.replacelib.adflow

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.google.gson.JsonObject
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

internal class AgainReadConfirmListener(private val targetView: View, private val interval: Long, private val dialog: AgainReadDialog, private val privateParams: String) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        val clickTime = System.currentTimeMillis()
        with(targetView) {
            // A click counts only if more than interval ms have passed since the last accepted
            // click stored on this view; Checkable views skip the check. With interval 800, clicks
            // at 1000 and 1500 ms let only the first through.
            if (clickTime - SpeechUtils.getClickTime(this) > interval || this is Checkable) {
                SpeechUtils.setClickTime(this, clickTime)
                val detailBean = SpeechVoice.mCurrentAdDetailBean?.data as SingleAdDetailBean?
                detailBean?.apply {
                    val trackId = SpeechUtils["speech_track_id", ""] as String
                    SpeechUtils.post(
                            ApiUrls.EVENT_REPORT_URL, GsonUtil.toJson(
                            ReportInfo(
                                    trackId, "readagain_read_click", "1", "3.0.0.0", adId, sloganId, (System.currentTimeMillis() / 1000).toString(), privateParams
                            )
                    ), NoopCallbackB()
                    )
                }
                val logId = dialog.mAgainReadConfigBean.logId ?: ""
                // On success the callback closes the dialog and opens the newly fetched ad.
                val callback = AgainReadDataCallback(dialog)
                val params = JsonObject()
                params.addProperty("page", 1)
                params.addProperty("sourceType", 2)
                if (!TextUtils.isEmpty(logId)) {
                    params.addProperty("sourceId", logId)
                }
                if (!TextUtils.isEmpty("")) {
                    params.addProperty("adId", "")
                }
                SpeechUtils.request(
                        ApiUrls.SINGLE_AD_URL, params.toString(), callback, SingleAdDetailBean::class.java
                )
            }
        }
    }
}
