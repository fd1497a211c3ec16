/*
 * Shows the read-again dialog built from an AgainReadConfigBean. When its views are filled, it
 * reports a page-view event for the current ad and sets the tip, button and exit texts from the
 * config. It also wires the exit and confirm buttons. Both buttons get the same JSON string of ad
 * id and page mode, which is attached to every event reported from this dialog. Both buttons also
 * debounce with the same 800 ms period.
 */
package com.lansalix.ad.replacelib.adflow

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.lansalix.ad.R
import com.lansalix.ad.bean.AgainReadConfigBean
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

internal class AgainReadDialog(mActivity: Activity, val mAgainReadConfigBean: AgainReadConfigBean) : BaseDialog(
        mActivity, R.style.Speech_voice_dialog
        ) {
    override fun fillViews() {
        window!!.setWindowAnimations(R.style.Speech_voice_dialog_animation)
        initWindow()
        val exitView = findViewById<TextView>(R.id.xzvoice_dialog_exit)
        // Assigning the flags replaces every other paint flag with the underline flag alone.
        exitView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        val params = JsonObject()
        params.addProperty("ad_id", mAgainReadConfigBean.adId)
        params.addProperty("type", mAgainReadConfigBean.pageMode)
        // Built once and passed to both listeners, so the page-view, quit and click reports carry
        // identical extra params.
        val privateParams = params.toString()
        // The page-view event is sent only when a current ad detail exists.
        val detailBean = SpeechVoice.mCurrentAdDetailBean?.data as SingleAdDetailBean?
        detailBean?.apply {
            val trackId = SpeechUtils["speech_track_id", ""] as String
            SpeechUtils.post(
                    ApiUrls.EVENT_REPORT_URL, GsonUtil.toJson(
                    ReportInfo(
                            trackId, "readagain_page_view", "1", "3.0.0.0", adId, sloganId, (System.currentTimeMillis() / 1000).toString(), privateParams
                    )
            ), NoopCallbackB()
            )
        }
        // A missing text block leaves the view with an empty string instead of the layout's
        // default text.
        findViewById<TextView>(R.id.xzvoice_tv_tips).text = mAgainReadConfigBean.text?.tips ?: ""
        findViewById<TextView>(R.id.xzvoice_dialog_confirm_btn).text = mAgainReadConfigBean.text?.buttonText ?: ""
        findViewById<TextView>(R.id.xzvoice_dialog_exit).text = mAgainReadConfigBean.text?.exitText ?: ""
        if (!mAgainReadConfigBean.showExit) {
            // INVISIBLE rather than GONE, so the exit view keeps its space in the layout.
            findViewById<TextView>(R.id.xzvoice_dialog_exit).visibility = View.INVISIBLE
        }
        findViewById<TextView>(R.id.xzvoice_dialog_exit).setOnClickListener(AgainReadExitListener(findViewById(R.id.xzvoice_dialog_exit), DEFAULT_PERIOD_MILLIS, this, privateParams))
        findViewById<TextView>(R.id.xzvoice_dialog_confirm_btn).setOnClickListener(AgainReadConfirmListener(findViewById(R.id.xzvoice_dialog_confirm_btn), DEFAULT_PERIOD_MILLIS, this, privateParams))
    }

    override fun getLayoutId(): Int = R.layout.xzvoice_dialog_again_read

    companion object {
        private const val DEFAULT_PERIOD_MILLIS = 800L // 默认间隔800毫秒
    }
}
