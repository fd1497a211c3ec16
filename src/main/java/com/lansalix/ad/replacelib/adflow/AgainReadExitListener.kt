/*
 * Handles a tap on the read-again exit link. After the same per-view debounce as the confirm
 * button, it reports a quit-click event for the current ad. It then dismisses the dialog and exits
 * through the activity stack.
 */
package com.lansalix.ad.replacelib.adflow

import android.view.View
import android.widget.Checkable
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

internal class AgainReadExitListener(private val targetView: View, private val interval: Long, private val dialog: AgainReadDialog, private val privateParams: String) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        val clickTime = System.currentTimeMillis()
        with(targetView) {
            // Checkable views bypass the interval; other views need more than interval ms since
            // the last accepted click stored on them, for example 800 ms with the dialog's period.
            if (clickTime - SpeechUtils.getClickTime(targetView) > interval || targetView is Checkable) {
                SpeechUtils.setClickTime(targetView, clickTime)
                val detailBean = SpeechVoice.mCurrentAdDetailBean?.data as SingleAdDetailBean?
                detailBean?.apply {
                    val trackId = SpeechUtils["speech_track_id", ""] as String
                    SpeechUtils.post(
                            ApiUrls.EVENT_REPORT_URL, GsonUtil.toJson(
                            ReportInfo(
                                    trackId, "readagain_quit_click", "1", "3.0.0.0", adId, sloganId, (System.currentTimeMillis() / 1000).toString(), privateParams
                            )
                    ), NoopCallbackB()
                    )
                }
                dialog.dismiss()
                ActivityStack.exit()
            }
        }
    }
}
