/*
 * Plays a timed, scripted demo of how to turn on usage access for this app, then opens the system
 * settings screen and closes. A shared main-thread `mHandler` drives the steps in order: the
 * scroll view scrolls by itself, and reaching its end queues the highlight step, which queues the
 * details step. The details panel then slides in, a finger icon plays a press animation, the
 * switch is shown turned on with a toast, and the jump step follows. Each step only queues the
 * next one, so the order is fixed and no step is skipped.
 */
package com.yj.zbsdk.module.aso

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.common.yj_zxing.utils.ScreenUtils
import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.utils.AppUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.utils.AnimatorUtils
import com.yj.zbsdk.utils.AppInfoUtils
import com.yj.zbsdk.view.CustomScrollView

/**
 * 访问权限弹窗(已开启)
 */
class ASO_PermissionsTipsActivity : BaseActivity() {
    private val animatUtils = AnimatorUtils()
    private val CODE_TO_HIGHLIGHT = 1
    private val CODE_TO_DETAILS = 2
    private val CODE_TO_SWICH = 3
    private val CODE_TO_JUMP = 4

    override fun onResume() {
        super.onResume()
        // Starts the finger button animation on every resume; `onDestroy` stops it.
        animatUtils.onStartButtonAnim()
    }

    override fun onDestroy() {
        super.onDestroy()
        animatUtils.onStopButtonAnim()
        // Drops any queued step so no delayed message touches views or starts settings after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onBindLayout(): Int =
        R.layout.zb_aso_activity_permissions_tips

    override fun initData() {
        // Sets up the animation on `imgFinger`; it runs once `onResume` starts it.
        animatUtils.buttonAnim(findViewById<ImageView>(R.id.imgFinger))
        findViewById<ImageView>(R.id.imgAppIcon).setImageBitmap(AppInfoUtils.getAppIconBitmap())
        findViewById<ImageView>(R.id.imgAppIcon1).setImageBitmap(AppInfoUtils.getAppIconBitmap())
        findViewById<TextView>(R.id.tvAppName).text = AppInfoUtils.getAppName()
        findViewById<TextView>(R.id.tvAppName1).text = AppInfoUtils.getAppName()
        findViewById<CustomScrollView>(R.id.mScrollView).setOnScrollChangeListener(object : CustomScrollView.OnScrollChangeListener {
            override fun onScrollToEnd() {
                // Waits 500 ms after the scroll reaches its end before the first step; the start
                // of the scroll does nothing.
                mHandler.sendEmptyMessageDelayed(CODE_TO_HIGHLIGHT, 500)
            }
            override fun onScrollToStart() {

            }
        })
        findViewById<CustomScrollView>(R.id.mScrollView).start()
    }


    /**
     * Step machine shared by all callbacks; each `what` code shows its part of the demo and then
     * schedules the next code.
     */
    val mHandler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            CODE_TO_HIGHLIGHT -> {
                findViewById<FrameLayout>(R.id.boxTips).visibility = View.VISIBLE
                // Schedules the details step 1223 ms after the tips box appears.
                commandOpenDetails()
            }
            CODE_TO_DETAILS -> {
                // Starts the slide-in before making the panel visible; the slide's end then runs
                // the finger press.
                openDetails()
                findViewById<LinearLayout>(R.id.viewPermistionDetails).visibility = View.VISIBLE
            }
            CODE_TO_SWICH -> {
                findViewById<ImageView>(R.id.imgFinger2).visibility = View.INVISIBLE
                findViewById<SwitchCompat>(R.id.btnSwitch).isChecked = true
                ToastUtil.showToast("找到${AppInfoUtils.getAppName()},开启查看使用权限")
                // Schedules the jump 888 ms after the switch shows as on.
                commandJump()
            }
            CODE_TO_JUMP -> {
                // Opens settings and closes the demo, so this is the last step.
                AppUtils.startSettingActivity(this)
                this.finish()
            }
        }
        // Returning false lets the message also reach the handler's own `handleMessage`.
        false
    }


    fun commandOpenDetails() {
        mHandler.sendEmptyMessageDelayed(CODE_TO_DETAILS, 1223)
    }

    fun commandJump() {
        mHandler.sendEmptyMessageDelayed(CODE_TO_JUMP, 888)
    }


    /**
     * 打开详情
     */
    fun openDetails() {
        // The panel starts one screen width to the right and slides to its place in 500 ms.
        val width = ScreenUtils.getScreenWidth(this)
        val translateAnimation = TranslateAnimation(
            width.toFloat(),
            0f,
            0f,
            0f
        )
        translateAnimation.duration = 500
        // 保持动画结束后的状态
        translateAnimation.setFillEnabled(true)
        // Keeps the panel at its final place after the slide ends.
        translateAnimation.setFillAfter(true)
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The press animation starts only after the slide ends, which keeps the steps in
                // order.
                onclickAnim(findViewById<ImageView>(R.id.imgFinger2))
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        findViewById<LinearLayout>(R.id.viewPermistionDetails).setAnimation(translateAnimation)
        translateAnimation.startNow()
    }

    /**
     * 点击动画
     */
    fun onclickAnim(view: View) {
        // Shrinks the view to 80% on both axes together over 500 ms.
        val rawTrans1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f)
        val rawTrans2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f)
        rawTrans1.duration = 500
        rawTrans1.interpolator = AccelerateDecelerateInterpolator()
        rawTrans2.duration = 500
        rawTrans2.interpolator = AccelerateDecelerateInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.play(rawTrans2).with(rawTrans1)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Waits 300 ms after the press before the switch step.
                mHandler.sendEmptyMessageDelayed(CODE_TO_SWICH, 300)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()
    }

}
