/*
 * Shows the membership purchase screen. initData asks ZB_VipPresenter for the member's data and
 * fills the header, price and ID views. It then picks between the non-member and member layouts
 * and sets the trial card's state. The trial state lives in try_vip_type, which initVip,
 * setTryVipEnd and the click listeners read and change together with isVip. A single
 * CountDownTimer drives the trial or membership countdown text and is cancelled before each
 * replacement and in onDestroy. Payment goes through openPayDialog, and two EventBus subscriptions
 * reload the screen after a payment or after a trial is granted by sharing.
 */
package com.yj.zbsdk.module.zb

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.dialog.PayDialog
import com.yj.zbsdk.core.dialog.VipOpenTipsDialog
import com.yj.zbsdk.core.dialog.VipOverDueTipsDialog
import com.yj.zbsdk.core.dialog.VipTryRenewTipsDialog
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.utils.DateUtils
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.core.utils.Toaster
import com.yj.zbsdk.core.view.MyImageView
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_vip.Zb_CreateOrderData
import com.yj.zbsdk.data.zb_vip.Zb_VipData
import com.yj.zbsdk.module.CreatOrderListener
import com.yj.zbsdk.module.presenter.ZB_VipPresenter

import java.text.SimpleDateFormat

class ZB_VipAcceptActivity : BaseActivity() {
    /**
     * 是否是vip
     */
    var isVip = false

    /**
     * 试用vip倒计时是否需要重新开始
     */
    var isLoading = false

    /**
     * vip倒计时
     */
    var timer: CountDownTimer? = null
    /**
     * Remaining trial time in seconds. initVip formats it for display and multiplies it by 1000
     * for the countdown. The share-trial event overwrites it with the value the presenter returns.
     */
    var try_vip_expire_time = 0
    /**
     * Trial state: 0 means a trial can be earned by sharing and 1 means a trial is running.
     * setTryVipEnd sets 2, after which initVip shows the trial-ended dialog and the trial button
     * only shows a toast.
     */
    var try_vip_type = 0
    /**
     * Expiry text from the last created order. The payment-refresh event passes it to the
     * opened-membership dialog, so it stays empty until openPayDialog's order callback has run.
     */
    var expire_time = ""

    /**
     * vip特权
     */
    var privilege = ""
    var vip_name = ""

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_vip_accept
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks stop updating the views of a destroyed screen.
        timer?.cancel()
    }



    companion object {
        @JvmStatic
        fun to(context: Context) {
            // Opens this screen from any context with no extras; all content comes later from
            // initData.
            context.startActivity(Intent(context, ZB_VipAcceptActivity::class.java))
        }
    }

    /**
     * The header images and toolbar colours are indexed in parallel: initData uses index 0 for
     * non-members and index 1 for members.
     */
    val vipTopImgs = arrayOf(
            R.mipmap.zb_icon_vip_top_def,
            R.mipmap.zb_icon_vip_top_select_accept)
    val vipTopColors = arrayOf(
            Color.parseColor("#005F6C7C"),
            Color.parseColor("#00312A51"))

    /**
     * Created on first use, so one presenter serves the whole activity and keeps the vip_id and
     * amount that initData sets on it.
     */
    val mPresenter by lazy {
        ZB_VipPresenter(this)
    }

    /**
     * Switches the card area between the trial card (isTryVip true) and the paid card. It first
     * hides both selection lines, the share button and the buy box, so each branch only turns on
     * what it needs. On the paid card, a running trial (type 1) hides share and renew and shows
     * the buy box even when isVip is true.
     */
    fun initVip(isTryVip: Boolean) {
        findViewById<View>(R.id.viewTryVipLine)
                .visibility = View.GONE
        findViewById<View>(R.id.viewVipLine)
                .visibility = View.GONE
        findViewById<TextView>(R.id.btnShareVip)
                .visibility = View.GONE
        val boxBtnVipNomal = findViewById<FrameLayout>(R.id.boxBtnVipNomal)
        boxBtnVipNomal.visibility = View.GONE

        if (isTryVip) {
            findViewById<TextView>(R.id.btnRenew).visibility =  View.GONE

            findViewById<View>(R.id.viewTryVipLine)
                    .visibility = View.VISIBLE

            findViewById<TextView>(R.id.btnShareVip)
                    .visibility = View.VISIBLE

            // Type 0 offers the share action. The floating tips layout appears only on the first
            // pass here, because isFrist is cleared right after.
            if (try_vip_type == 0) {
                if(isFrist){ findViewById<LinearLayout>(R.id.btnShareVipTips).visibility = View.VISIBLE}
                isFrist = false

                findViewById<TextView>(R.id.btnShareVip)
                        .text = "分享好友，体验一天"
                findViewById<TextView>(R.id.btnShareVip)
                        .setOnClickListener {
                            SDKManager.get().onShareTryVipListener?.onShare()
                        }
                // The button inside the tips layout hides the tips and then calls the same share
                // callback as the main share button.
                findViewById<TextView>(R.id.btnShareVip1)
                        .setOnClickListener {
                            findViewById<LinearLayout>(R.id.btnShareVipTips).visibility = View.GONE
                            SDKManager.get().onShareTryVipListener?.onShare()
                        }

                findViewById<LinearLayout>(R.id.btnShareVipTips).setOnClickListener {
                    findViewById<LinearLayout>(R.id.btnShareVipTips).visibility = View.GONE
                }

            } else if (try_vip_type == 1) {
                // The stored value is read as seconds left, formatted the same way the ticks below
                // format their remaining seconds.
                val time = DateUtils.getNumberTime(try_vip_expire_time.toString(), DateUtils.FormatType.HHmmss)
                findViewById<TextView>(R.id.btnShareVip)
                        .text = "体验会员截止时间：$time"

                // A new countdown starts only when fresh data has raised isLoading. Tapping the
                // trial button again therefore redraws the card without restarting the timer, and
                // clearing the flag afterwards enforces this.
                if (isLoading) {
                    timer?.cancel()
                    // Converts seconds to milliseconds with one-second ticks. For example, 3600
                    // gives 3,600,000 ms and about 3600 ticks, each showing the whole seconds
                    // left.
                    timer = object : CountDownTimer((try_vip_expire_time * 1000/*毫秒数*/).toLong(), 1000) {

                        override fun onTick(millisUntilFinished: Long) {
                            // 倒计时期间的回调
                            val time = DateUtils.getNumberTime((millisUntilFinished / 1000).toString(), DateUtils.FormatType.HHmmss)

                            findViewById<TextView>(R.id.btnShareVip)
                                    .text = "体验会员截止时间：${time}"
                        }

                        // When the trial runs out, the ended dialog appears and the card switches
                        // to its expired state.
                        override fun onFinish() {
                            setTryVipEndDialog()
                        }
                    }
                    timer?.start()

                    isLoading = false
                }
            } else {
                // Any other type counts as a finished trial, so selecting the trial card,
                // including the call from initData, shows the ended dialog again.
                setTryVipEndDialog()

            }
        } else {
            findViewById<View>(R.id.viewVipLine)
                    .visibility = View.VISIBLE
            if (try_vip_type == 1) {
                findViewById<TextView>(R.id.btnShareVip).visibility = View.GONE

                findViewById<TextView>(R.id.btnRenew).visibility =  View.GONE

                findViewById<FrameLayout>(R.id.boxBtnVipNomal).visibility = View.VISIBLE
            } else if (isVip) {
                findViewById<TextView>(R.id.btnShareVip).visibility = View.VISIBLE

                findViewById<TextView>(R.id.btnRenew).visibility =  View.VISIBLE

                findViewById<FrameLayout>(R.id.boxBtnVipNomal).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.btnShareVip).visibility = View.GONE

                findViewById<TextView>(R.id.btnRenew).visibility =  View.GONE

                findViewById<FrameLayout>(R.id.boxBtnVipNomal).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the expiry dialog, whose submit button opens payment, and then puts the screen into
     * the trial-ended state. Both the trial countdown and the membership countdown call this when
     * they finish.
     */
    fun setTryVipEndDialog() {
        VipOverDueTipsDialog.builder(this).addSubmitListener {
            openPayDialog()
        }.show()

        setTryVipEnd()
    }

    /**
     * Cancels any running countdown, marks the trial as ended (type 2) and clears isVip. It then
     * moves the selection to the paid card, hides share and renew, disables the share button and
     * greys out the trial card. Callers that need member status afterwards must set isVip again,
     * as initData does.
     */
    fun setTryVipEnd() {
        timer?.cancel()

        try_vip_type = 2
        isVip = false

        findViewById<TextView>(R.id.item_try_tag).visibility = View.GONE
        findViewById<View>(R.id.viewTryVipLine).visibility = View.GONE
        findViewById<View>(R.id.viewVipLine).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.boxBtnVipNomal).visibility = View.VISIBLE


        findViewById<TextView>(R.id.btnShareVip).visibility = View.GONE

        findViewById<TextView>(R.id.btnRenew).visibility =  View.GONE

        findViewById<TextView>(R.id.btnShareVip)
                .isEnabled = false

        findViewById<TextView>(R.id.vip_try_profile).setTextColor(Color.parseColor("#8F8F8F"))
        findViewById<TextView>(R.id.vip_try_title).setTextColor(Color.parseColor("#5C5E63"))
        findViewById<TextView>(R.id.vip_try_time).setTextColor(Color.parseColor("#5C5E63"))
        findViewById<TextView>(R.id.vip_try_price).setTextColor(Color.parseColor("#5C5E63"))
        findViewById<TextView>(R.id.vip_try_price_unit).setTextColor(Color.parseColor("#5C5E63"))
        findViewById<LinearLayout>(R.id.llTryVip).setBackgroundResource(R.mipmap.zb_icon_accpet_vip_try_no)
    }

    /**
     * Registers the EventBus callbacks and the back button; the other click handlers are attached
     * in initNetListener only after data has loaded.
     */
    override fun initListener() {
        register()
        findViewById<MyImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }

    fun initNetListener() {
        // Called on every data load. setOnClickListener replaces any earlier handler, so repeated
        // loads do not stack listeners.
        findViewById<TextView>(R.id.btnRenew).setOnClickListener {
            openPayDialog()
        }
        //初始点亮试用
        val btnTryVip = findViewById<FrameLayout>(R.id.btnTryVip)
        btnTryVip.setOnClickListener {
            // An ended trial cannot be selected again; the tap only shows a toast.
            if (try_vip_type == 2) {
                Toaster.getInstance().toast("您的体验会员已结束！")
                return@setOnClickListener
            }
            initVip(true)
        }

        //初始点亮非试用
        val btnVip = findViewById<FrameLayout>(R.id.btnVip)
        btnVip.setOnClickListener {
            initVip(false)
        }

        findViewById<TextView>(R.id.btnVipPay)
                .setOnClickListener {
                    // During a running trial, a renewal notice is shown first and payment opens
                    // when it is dismissed. Otherwise payment opens directly.
                    if (try_vip_type == 1) {
                        VipTryRenewTipsDialog
                                .builder(this)
                                .addDismissListener {
                                    openPayDialog()
                                }
                                .show()
                    } else {
                        openPayDialog()
                    }

                }
    }

    /**
     * Launches a fixed launcher component of another app in a new task, and shows a toast when
     * that activity cannot be found.
     */
    fun toWechat(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能")
        }

    }

    /** 打开支付弹窗 */
    fun openPayDialog() {
        // The first payment option only shows a toast. The option set through addWeChatpayListener
        // asks the presenter to create an order with the type argument "3".
        PayDialog.builder(this)
            .addAlipayListener {
                /** 点击支付宝支付 */
                ToastUtil.showToast("暂不支持支付宝！")
            }
            .addWeChatpayListener(object : PayDialog.DialogWeChatPayListener {
                /** 点击微信支付 */
                override fun onWechatPay() {
                    mPresenter.createOrder("3",object : CreatOrderListener {
                        override fun onfinish(data: Zb_CreateOrderData) {
                            // The order gets payType 1 and the ad manager's token before it is
                            // handed to the SDK's order listener. Its expire_time is kept for the
                            // dialog shown on the payment-refresh event.
                            data.payType = 1
                            data.token = ADManager.getInstance().token
                            expire_time = data.expire_time
                            SDKManager.get().onCreatOrderListener?.onfinish(data)
                        }
                    })
                }

            })
            .show()
    }

    /**
     * Does all view setup inside the presenter callback, so nothing is filled until the response
     * arrives. Both EventBus callbacks call this again to refresh the screen.
     */
    override fun initData() {
        //初始化view
        mPresenter.getAcceptVipBuyView(object : ZB_VipPresenter.onVipListener {
            override fun onfinish(data: Zb_VipData) {
                initNetListener()
                // Raising isLoading lets the next initVip(true) with a running trial start a fresh
                // countdown from the newly loaded values.
                this@ZB_VipAcceptActivity.isLoading = true

                ImageLoader.getInstance().displayImage(data.head_img, findViewById<RoundedImageView>(R.id.img_head))

                val tvTitle = findViewById<TextView>(R.id.tv_title)
                tvTitle.text = data.name

                val tvTitleVip = findViewById<TextView>(R.id.tv_title_vip)
                tvTitleVip.text = data.name

                val boxBtnVipNomal = findViewById<FrameLayout>(R.id.boxBtnVipNomal)
                // This visibility from can_buy is only a first state; the initVip or setTryVipEnd
                // call further down always sets the buy box again.
                boxBtnVipNomal.visibility = if (data.can_buy) View.VISIBLE else View.GONE

                val tvTips = findViewById<TextView>(R.id.tv_tips)
                tvTips.text = data.vip_rule.explain

                val vipTitle = findViewById<TextView>(R.id.vip_title)
                vipTitle.text = data.vip_rule.name

                val vipPrice = findViewById<TextView>(R.id.vip_price)
                vipPrice.text = "${data.vip_rule.real_price} "

                val vipOldPrice = findViewById<TextView>(R.id.vip_old_price)
                vipOldPrice.text = "原价：${data.vip_rule.price}元/月"

                this@ZB_VipAcceptActivity.privilege = data.vip_rule.profit_improve
                this@ZB_VipAcceptActivity.vip_name = data.vip_rule.name

                val itemTag = findViewById<TextView>(R.id.item_tag)
                itemTag.text = data.vip_rule.tag
                vipOldPrice.paint.flags = vipOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG// 设置中划线

                val btnCPirce = findViewById<TextView>(R.id.btnCPirce)
                btnCPirce.text = data.vip_rule.real_price

                //购买支付
                mPresenter.vip_id = data.vip_rule.id
                mPresenter.amount = data.vip_rule.real_price

                // The trial type and remaining seconds must be stored before the initVip and
                // setTryVipEnd calls below, which read them.
                try_vip_type = data.try_vip.type
                try_vip_expire_time = data.try_vip.expire_time

                val tvId = findViewById<TextView>(R.id.tv_id)
                tvId.text = "会员ID:" + data.id

                val tvIdVip = findViewById<TextView>(R.id.tv_id_vip)
                tvIdVip.text = "会员ID:" + data.id

                val tvTimeVip = findViewById<TextView>(R.id.tv_time_vip)
                tvTimeVip.text = data.has_vip_info.expire_time + " 到期"


                // Any is_vip value other than "0" is treated as a member.
                if (data.is_vip == "0") {
                    isVip = false

                    val llInfoNomal = findViewById<LinearLayout>(R.id.ll_info_nomal)
                    llInfoNomal.visibility = View.VISIBLE

                    val llInfoVip = findViewById<LinearLayout>(R.id.ll_info_vip)
                    llInfoVip.visibility = View.GONE

                    findViewById<ImageView>(R.id.cat_image_view).setImageResource(vipTopImgs[0])
                    findViewById<ConstraintLayout>(R.id.boxTools).setBackgroundColor(vipTopColors[0])
                    findViewById<TextView>(R.id.tv_id).text = "会员ID:${data.id}"
                    // Non-members always open on the trial card, whose state then follows
                    // try_vip_type.
                    initVip(true)
                } else {
                    val llInfoNomal = findViewById<LinearLayout>(R.id.ll_info_nomal)
                    llInfoNomal.visibility = View.GONE

                    val llInfoVip = findViewById<LinearLayout>(R.id.ll_info_vip)
                    llInfoVip.visibility = View.VISIBLE

                    findViewById<ImageView>(R.id.cat_image_view).setImageResource(vipTopImgs[1])
                    findViewById<ConstraintLayout>(R.id.boxTools).setBackgroundColor(vipTopColors[1])

                    findViewById<TextView>(R.id.tv_id_vip).text = "会员ID:${data.id}"
                    findViewById<TextView>(R.id.tv_time_vip).text = data.has_vip_info.expire_time + " 到期"

                    // A member with a running trial still sees the trial card and its countdown.
                    if (try_vip_type == 1) {
                        initVip(true)
                    } else {
                        // setTryVipEnd clears isVip and hides share and renew, so the next lines
                        // restore them. It also cancels any old timer before the membership
                        // countdown below is created.
                        setTryVipEnd()

                        isVip = true
                        findViewById<TextView>(R.id.btnShareVip).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.btnRenew).visibility =  View.VISIBLE
                        val simpleDateFormat =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date = try {
                            simpleDateFormat.parse(data.has_vip_info.expire_time)
                        } catch (e: Exception) {
                            null
                        }

                        // The expiry must match yyyy-MM-dd HH:mm:ss. If it cannot be parsed, date
                        // is null and a NullPointerException is thrown inside the callback.
                        val endTime: Long = date?.time ?: throw NullPointerException()

                        //计算当前时间距离会员到期的毫秒数
                        val minSec = (endTime - System.currentTimeMillis())
                        timer?.cancel()
                        timer = object : CountDownTimer(minSec, 1000) {

                            // Remaining seconds are formatted with a day field, unlike the
                            // hours-only trial countdown, and shown on the share button.
                            override fun onTick(millisUntilFinished: Long) {
                                // 倒计时期间的回调
                                val time =
                                    DateUtils.getNumberTime((millisUntilFinished / 1000)
                                        .toString(), DateUtils.FormatType.dd天HHmmss)
                                val btnShareVip = findViewById<TextView>(R.id.btnShareVip)
                                btnShareVip.text =
                                    "月卡会员截止时间：${time}"
                            }

                            // When the membership countdown finishes, it uses the same ended
                            // dialog and state change as the trial expiry.
                            override fun onFinish() {
                                setTryVipEndDialog()
                            }
                        }
                        timer?.start()
                    }

                }
            }
        })
    }

    /**
     * Cleared after the first type-0 trial card display, so the share tips appear at most once per
     * activity instance.
     */
    var isFrist = true

    /**
     * 注册eventBus的监听
     */
    fun register() {
        // After a payment event, the screen reloads and posts the task-details refresh key. It
        // then shows the opened-membership dialog with the expire_time saved from the last order.
        // Events that arrive while the activity is finishing are ignored.
        EventBus.get().register("ZB_PAY_REFRESH_KEY", "", object : EventBus.Callback<String> {
            override fun invoke(type: String?) {
                if (this@ZB_VipAcceptActivity.isFinishing) {
                    return
                }
                this@ZB_VipAcceptActivity.initData()

                //通知刷新任务详情
                EventBus.get().post("ZB_TASK_DETAILS_REFRESH_KEY", "")

                VipOpenTipsDialog.builder(this@ZB_VipAcceptActivity)
                        .addTimeTips(expire_time)
                        .addDialogSubmitCListener(object : VipOverDueTipsDialog.DialogSubmitCListener {
                            override fun onSubmit() {
                                openPayDialog()
                            }
                        })
                        .show()
            }
        }).bind(this)

        EventBus.get().register("ZB_SHARE_TRY_VIP_REFRESH_KEY",
            "",
            object : EventBus.Callback<String> {
                override fun invoke(type: String?) {
                    if (this@ZB_VipAcceptActivity.isFinishing) {
                        return
                    }
                    // A share event requests a trial from the presenter. Payment can be opened
                    // from the dialog that follows.
                    mPresenter.postTryUseVip(object : ZB_VipPresenter.onGetTryVipListener {
                        override fun onfinish(expire_time: Int) {
                            //通知刷新任务详情
                            EventBus.get().post("ZB_TASK_DETAILS_REFRESH_KEY", "")

                            // The returned seconds and type 1 are stored so that initVip draws the
                            // running trial at once. The initData reload then raises isLoading, so
                            // a reloaded type of 1 lets its initVip call start the countdown.
                            this@ZB_VipAcceptActivity.try_vip_expire_time = expire_time
                            this@ZB_VipAcceptActivity.try_vip_type = 1
                            this@ZB_VipAcceptActivity.initVip(true)

                            this@ZB_VipAcceptActivity.initData()
                            VipOpenTipsDialog.builder(this@ZB_VipAcceptActivity)
                                    .addTimeTips(this@ZB_VipAcceptActivity.try_vip_expire_time)
                                    .addDialogSubmitCListener(object : VipOverDueTipsDialog.DialogSubmitCListener {
                                        override fun onSubmit() {
                                            openPayDialog()
                                        }
                                    })
                                    .show()
                        }
                    })
                }
            }).bind(this)
    }

    /**
     * Returns false for enableToolbar; back navigation comes from btn_back, wired in initListener.
     */
    override fun enableToolbar() = false
}
