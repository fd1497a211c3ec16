/*
 * Runs the welcome screen's startup flow. initView stores the device oaid in
 * AppApplication.msaOAID through a callback, then a coroutine waits 500 ms and calls getVersion.
 * If the server's version code is newer than the installed one, getVersion shows a forced update
 * prompt. Otherwise it routes on the "token" stored in mmkv: a missing token opens LoginActivity,
 * and a present one lets initUserDevice choose between requestSplashAd and goToMainActivity. Both
 * ad callbacks end in goToMainActivity, which checks the token again and finishes this screen.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.ad.AdUtils
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.app.AppApplication
import com.dalsaza.jiangezhi.other.MiitHelper
import com.dalsaza.jiangezhi.other.mmkv
import com.dalsaza.jiangezhi.ui.viewmodel.MainVM
import com.gyf.immersionbar.ImmersionBar
import com.zalbetia.togetherad.core.custom.splashSkip.SplashSkipViewSimple2
import com.zalbetia.togetherad.core.helper.AdHelperSplash
import com.zalbetia.togetherad.core.listener.SplashListener
import com.zalbetia.togetherad.core.utils.ScreenUtil
import com.zalbetia.togetherad.core.utils.dp
import com.zalbetia.togetherad.csj.provider.CsjProvider
import com.elrelin.library.ext.activityTo
import com.lansalix.ad.entrance.SpeechVoice
import com.tamsiree.rxkit.RxDeviceTool
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.UpdateConfig
import update.UpdateAppUtils

/**
 * description ：欢迎界面
 */
class WelcomeActivity : AppActivity<MainVM, ViewDataBinding>() {

    override fun layoutId(): Int = R.layout.activity_wellcome

    override fun initView(savedInstanceState: Bundle?) {
        /*
        通过 MiitHelper 获取 oaid
         */
        MiitHelper().getDeviceIds(this) { isSupported, oaid ->
            AppApplication.msaOAID = oaid
        }
        // The 500 ms delay gives the oaid callback time to set msaOAID before refreshOaid reads
        // it; nothing else waits for that callback.
        GlobalScope.launch {
            delay(500)
            getVersion()
            //刷新 SpeechVoice 的 oaid
            SpeechVoice.refreshOaid(AppApplication.msaOAID)
        }
    }

    /**
     * appUrl is stored from the response whichever branch runs, and a null url becomes "".
     */
    private fun getVersion() {
        mViewModel.getAppVersion {
            val updateConfig = UpdateConfig()
            updateConfig.force = true
            AppApplication.appUrl = it.url ?: ""
            // A null versionCode counts as 0, so it never exceeds an installed version. For
            // example, server 12 against installed 10 shows the update, while null against 10
            // falls through to the token check.
            val versionCode = it.versionCode ?: 0
            if (versionCode > RxDeviceTool.getAppVersionNo(this)) {
                // This branch neither opens another screen nor finishes the activity, so startup
                // stops at the update prompt.
                UpdateAppUtils.getInstance()
                    .apkUrl(it.url ?: "")
                    .updateTitle("更新提示")
                    .updateConfig(updateConfig)
                    .updateContent(it.version ?: "")
                    .update()
            } else {
                // A null mmkv, a missing key or an empty token all make isNullOrEmpty true and
                // lead to login.
                if (mmkv?.decodeString("token", "")
                        .isNullOrEmpty()
                ) {
                    activityTo<LoginActivity>()
                    finish()
                } else {
                    //返回 "200" 时展示开屏广告，否则直接进入
                    mViewModel.initUserDevice(context = this) { isStartAd ->
                        when(isStartAd){
                            "200" ->{
                                //开启广告
                                requestSplashAd()
                            }
                            else -> {
                               goToMainActivity()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getStatusBarConfig(): ImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true)
        .fullScreen(true)
    override fun initData() {
    }

    /**
     * The token is checked again because this is also reached from the ad callbacks. finish
     * removes the welcome screen whichever activity is opened.
     */
    fun goToMainActivity() {
        if (mmkv?.decodeString("token", "").isNullOrEmpty()) {
            activityTo<LoginActivity>()
        } else {
            activityTo<MainActivity>()
        }
        finish()
    }
     fun requestSplashAd() {
         CsjProvider.Splash.setCustomSkipView(SplashSkipViewSimple2())   // 自定义跳过按钮
         // For example, a 1080×2340 screen with 100 dp equal to 300 px requests 1080×2040.
         CsjProvider.Splash.setImageAcceptedSize(
             ScreenUtil.getDisplayMetricsWidth(this),
             ScreenUtil.getDisplayMetricsHeight(this) - 100.dp.toInt()
         )// 图片尺寸：屏幕宽度，屏幕高度减去 100dp
         val mSplashContainer: FrameLayout = findViewById(R.id.mSplashContainer)
         // Dismissal and total failure both continue to goToMainActivity, so the user moves on
         // whether or not an ad shows.
         AdHelperSplash.show(
             this, // activity
             "ad_splash",
             AdUtils.ratioMapBanner,
             mSplashContainer,
             object : SplashListener {
                 override fun onAdDismissed(providerType: String) {
                     goToMainActivity()
                 }

                 override fun onAdFailedAll(failedMsg: String) {
                     goToMainActivity()
                 }
             }
         )

    }

    override fun createObserver() {
    }

}
