/*
 * Shows a dialog with a sponsor's logo, name and description, and starts an install through
 * ApkInstaller in one of two ways: when a countdown of waitTime seconds runs out, or when the user
 * presses the action button. fillViews fills the views, starts the JumpCountDownTimer and wires up
 * the close and action listeners. Each tick of the timer rewrites the highlighted countdown text.
 * The close button, the timer's finish and the action button all end in dismiss, which also
 * cancels and clears the timer. The action path also posts an "install_start_monitor" event when a
 * current ad detail is available.
 */
package com.lansalix.ad.replacelib.adflow

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.lansalix.ad.R
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.RetryInstallResponseBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.custom.XzVoiceRoundImageView

class RetryInstallDialog(private val context: Context, private val data: RetryInstallResponseBean) :
    BaseDialog(context, R.style.Speech_voice_dialog) {

    /**
     * Held so that dismiss and the action button can cancel the pending automatic install. It is
     * null once cancelled.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId() = R.layout.dialog_speech_retry_install

    override fun fillViews() {
        val logo = (data.data as RetryInstallResponseBean).sponsorLogo
        val icon = findViewById<XzVoiceRoundImageView>(R.id.dialog_icon_iv)
        if (context != null) {
            val options = RequestOptions().fitCenter()
            Glide.with(context).load(logo).apply(options).into(icon)
        }
        findViewById<TextView>(R.id.dialog_app_name_tv).text =
            (data.data as RetryInstallResponseBean).sponsorName
        findViewById<TextView>(R.id.dialog_app_desc_tv).text =
            (data.data as RetryInstallResponseBean).advertDetail
        // The initial text shows the full wait time. For example, waitTime 5 gives "5S…" with the
        // "5S" part highlighted, and onTick overwrites it each second.
        findViewById<TextView>(R.id.dialog_jump_time_tv).text =
            SpanUtils.highlight("${(data.data as RetryInstallResponseBean).waitTime}S后自动跳转到安装界面", "${(data.data as RetryInstallResponseBean).waitTime}S", Color.parseColor("#5952F2"))
        // The duration is waitTime converted to milliseconds, with one tick per second. For
        // example, waitTime 5 gives 5000 ms and ticks about every 1000 ms.
        countDownTimer =
            JumpCountDownTimer(data, 1000L * (data.data as RetryInstallResponseBean).waitTime, 1000, this@RetryInstallDialog).start()
        initDialog()
        findViewById<ImageView>(R.id.dialog_close_iv).setOnClickListener(CloseClickListener(findViewById(R.id.dialog_close_iv), 800L, this@RetryInstallDialog))
        findViewById<Button>(R.id.dialog_action_button).setOnClickListener(ActionClickListener(findViewById(R.id.dialog_action_button), 800L, data, this@RetryInstallDialog))
    }

    /**
     * The timer is cancelled after dismissing so that onFinish cannot start an install for a
     * dialog that is already closed.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object

    /**
     * @description 关闭按钮
     */
    private class CloseClickListener(
        private val closeView: View,
        private val minInterval: Long,
        private val dialog: RetryInstallDialog
    )  : View.OnClickListener {
        /**
         * Debounces clicks. A click counts only if more than minInterval ms have passed since the
         * last time recorded on closeView, or if the view is Checkable. The new time is stored
         * before dismissing, so a rapid second tap is ignored.
         */
        override fun onClick(view: View?) {
            val nowTime = System.currentTimeMillis()
            val lastTime = SpeechUtils.getLastClickTime(closeView)
            if (nowTime - lastTime > minInterval || closeView is Checkable) {
                SpeechUtils.setLastClickTime(closeView, nowTime)
                dialog.dismiss()
            }
        }
    }

    private class JumpCountDownTimer(
        private val bean: RetryInstallResponseBean,
        millisInFuture: Long,
        countDownInterval: Long,
        private val dialog: RetryInstallDialog
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // This guard keeps a timer that finishes after the dialog was hidden from starting the
            // install.
            if (dialog.isShowing) {
                ApkInstaller.install(dialog.context,
                    (bean.data as RetryInstallResponseBean).sponsorName,
                    (bean.data as RetryInstallResponseBean).logId)
                dialog.dismiss()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            val jump = dialog.findViewById<TextView>(R.id.dialog_jump_time_tv)
            if (jump != null) {
                // Adds one to the whole seconds left so the display counts down from the full wait
                // time. For example, 4300 ms left shows "5S" and 300 ms left shows "1S".
                jump.text =
                    SpanUtils.highlight("${millisUntilFinished / 1000 + 1}S后自动跳转到安装界面", "${millisUntilFinished / 1000 + 1}S", Color.parseColor("#5952F2"))
            }
        }
    }

    private class ActionClickListener(private val actionView: View,
                                      private val minInterval: Long,
                                      private val bean: RetryInstallResponseBean,
                                      private val dialog: RetryInstallDialog
    )  : View.OnClickListener {

        /**
         * Uses the same debounce as the close button, keyed on the action view's last recorded
         * click time.
         */
        override fun onClick(view: View?) {
            val nowTime = System.currentTimeMillis()
            val lastTime = SpeechUtils.getLastClickTime(actionView)
            if (nowTime - lastTime > minInterval || actionView is Checkable) {
                SpeechUtils.setLastClickTime(actionView, nowTime)
                val button = actionView as Button

                val packageName = (bean.data as RetryInstallResponseBean).packageName
                //事件上报
                val jo = JsonObject()
                // The event payload is a JSON object holding the package name under the key
                // "pkage".
                jo.addProperty("pkage", packageName)
                val json = jo.toString()
                val detailResponse = SpeechVoice.mCurrentAdDetailBean
                // The report is sent only when SpeechVoice holds a current ad detail with non-null
                // data. Otherwise the install below still goes ahead without any report.
                if (detailResponse != null) {
                    val detailBean = detailResponse.data as SingleAdDetailBean?
                    if (detailBean != null) {
                        val tId: String = SpeechUtils.getPreference("speech_track_id", "") as String
                        // The timestamp field is in Unix seconds, taken from the current time in
                        // milliseconds divided by 1000.
                        val reportInfo = ReportInfo(
                            tId, "install_start_monitor", "1", "3.0.0.0", detailBean.adId, detailBean.sloganId, ((System.currentTimeMillis() / 1000).toString()), json
                        )
                        SpeechUtils.postJson(ApiUrls.EVENT_REPORT_URL, GsonUtil.toJson(reportInfo), NoopCallbackB())
                    }
                }
                //点击按钮后销毁自动唤起倒计时
                dialog.countDownTimer?.cancel()
                dialog.countDownTimer = null
                // The install starts right away. Because the timer was already cleared, the
                // dismiss that follows has no countdown left to cancel.
                ApkInstaller.install(dialog.context,
                    (bean.data as RetryInstallResponseBean).sponsorName,
                    (bean.data as RetryInstallResponseBean).logId
                )
                dialog.dismiss()
            }
        }

    }

}
