package com.dalsaza.jiangezhi.ui.activity.integralWall

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.databinding.ActivityIntegralMainBinding
import com.dalsaza.jiangezhi.other.TagAdapter
import com.dalsaza.jiangezhi.ui.activity.integralWall.vm.HomeViewModel
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.init
import com.lansalix.ad.entrance.SpeechVoice
import com.dalsaza.jiangezhi.app.AppApplication
import com.dorlalio.xsdr.base.YPKJSDKInit
import com.yj.zbsdk.SDKManager

/**
 * description ：积分墙首页: earnings, sign-in, banner, the withdrawal ticker and the entries to
 * withdrawal, income history, invites and the task halls.
 */
class IntegralMainActivity : AppActivity<HomeViewModel, ActivityIntegralMainBinding>() {

    private val mTagAdapter by lazy { TagAdapter() }
    private val mTaskAdapter by lazy { HomeMgTaskAdapter() }

    override fun layoutId(): Int = R.layout.activity_integral_main

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.vm = mViewModel
        mBinding.click = Click()
        setBarTitle("赚钱")
        mBinding.broadcastRl.init(LinearLayoutManager(mContext), mTagAdapter, false)
        mBinding.taskRl.init(LinearLayoutManager(mContext), mTaskAdapter)
        mTaskAdapter.setEmptyView(R.layout.view_empty_data_my)
        // the voice-ad flow's entrance (nothing in the first commit names one)
        findViewById<View>(R.id.voiceAdEntry).setOnClickListener { SpeechVoice.start(this) }
        findViewById<View>(R.id.zbTaskEntry).setOnClickListener { Click().toTask(zb = true) }
    }

    override fun createObserver() {
        mViewModel.broadcastlist.observe(this) {
            mTagAdapter.setList(it)
            mBinding.broadcastRl.start(it.size)
        }
    }

    override fun initData() {
        mViewModel.initHome()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.broadcastRl.stop()
    }

    inner class Click {
        /** 签到: counts the sign-in on the server, which reloads the earnings afterwards. */
        fun signIn() = mViewModel.addNum(1)

        fun toWithdrawal() = activityTo(WithdrawalActivity::class.java)

        fun toIncome() = activityTo(IntegralHistoryActivity::class.java) { putExtra("title", "收入明细") }

        fun toShare() = activityTo(ShareActivity::class.java)

        /** The task halls open only while the server's switch is on: the yp hall, or the zb task home. */
        @JvmOverloads
        fun toTask(zb: Boolean = false) = mViewModel.toIsTask {
            if (zb) SDKManager.get().startZBTaskHomeWithUI(AppApplication.USERID)
            else YPKJSDKInit.start(AppApplication.USERID.toLong(), this@IntegralMainActivity)
        }
    }
}
