/*
 * Shows the screen reached after a submission: it reads the launch extras and shows the expected
 * review completion time with the date part in red. Its button opens the VIP screen and then
 * closes this one. The companion to overloads build the launching intent, and the shorter one
 * marks a resubmission. An optional ten-minute countdown relabels the button every second and
 * closes the screen when it runs out; onDestroy cancels it.
 */
package com.yj.zbsdk.module.zb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.utils.DateUtils

class ZB_CommitSuccessActivity : BaseActivity() {

    val isVip: Boolean by lazy { intent.getBooleanExtra("isVip", false) }
    val isReSubmit: Boolean by lazy { intent.getBooleanExtra("isReSubmit", false) }
    /**
     * Both to overloads put this extra, so the !! only throws if the activity is started some
     * other way without it.
     */
    val time: String by lazy { intent.getStringExtra("time")!! }              // 预计审核完成时间
    /**
     * vipPrice and oldPrice are put only by the five-argument to, so reading either after the
     * two-argument launch throws.
     */
    val vipPrice: String by lazy { intent.getStringExtra("vipPrice")!! }
    val oldPrice: String by lazy { intent.getStringExtra("oldPrice")!! }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_commit_success
    }

    override fun initData() {
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        // time must parse as a Long, or toLong throws NumberFormatException before the text is
        // set.
        tvDesc.text = Html.fromHtml(
            "预计" + "<font color='#FC2A2A'>" + DateUtils.getTime(
                time.toLong(),
                DateUtils.FormatType.MM月dd日HH点
            ) + "</font>" + "前审核完成"
        )
    }

    override fun initListener() {
        findViewById<AppCompatButton>(R.id.btn_go).setOnClickListener {
            //进入会员
            SDKManager.get().openVipAcceptActivity(this)
            finish()
        }
    }

    var vip_timer: CountDownTimer? = null
    fun startVipCountDown() {
        // Cancels any earlier timer so two never drive the same button at once.
        vip_timer?.cancel()
        // Runs 600000 ms (10 * 60 * 1000) with a tick every 1000 ms. A tick at 599000 ms passes
        // "599" seconds to getNumberTime for the label.
        vip_timer = object : CountDownTimer(10 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val numberTime =
                    DateUtils.getNumberTime("${millisUntilFinished / 1000}", DateUtils.FormatType.HHmmss)
                findViewById<AppCompatButton>(R.id.btn_go).text = "去开通 $numberTime"
            }

            override fun onFinish() {
                finish()
            }
        }
        vip_timer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so neither callback touches views or calls finish after destruction.
        vip_timer?.cancel()
    }


    companion object {
        @JvmStatic
        fun to(context: Context, time: String, isVip: Boolean, vipPrice: String, oldPrice: String) {
            val intent = Intent(context, ZB_CommitSuccessActivity::class.java)
            val bundle = Bundle().apply {
                putBoolean("isVip", isVip)
                putString("time", time)
                putString("vipPrice", vipPrice)
                putString("oldPrice", oldPrice)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        @JvmStatic
        fun to(context: Context, time: String) {
            val intent = Intent(context, ZB_CommitSuccessActivity::class.java)
            val bundle = Bundle().apply {
                putString("time", time)
                putBoolean("isReSubmit", true)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
