/*
 * Login screen that requires agreement to the terms, sends an SMS code and logs in. ProxyClick is
 * handed to the layout binding, which calls its methods from the views. A successful login stores
 * the token, posts a login event, and registers the device with the OAID. Only after that does it
 * close this screen and open MainActivity. The title bar's back button and the hardware back key
 * share one double-press-to-exit timer.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppApplication
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.databinding.ActivityLoginBinding
import com.dalsaza.jiangezhi.other.mmkv
import com.dalsaza.jiangezhi.ui.viewmodel.LoginVM
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.showToast
import com.elrelin.library.ext.util.onclickNoRepeat
import com.tamsiree.rxkit.RxActivityTool
import com.tamsiree.rxkit.RxSPTool
import com.tamsiree.rxkit.RxTool

class LoginActivity : AppActivity<LoginVM, ActivityLoginBinding>() {

    /**
     * Time of the last "press again to exit" prompt. It starts at 0, so the first press always
     * shows the prompt.
     */
    private var firstTime: Long = 0

    /**
     * Inner class so its handlers can reach mViewModel, mBinding and the activity context.
     */
    inner class ProxyClick {
        fun toService() {
            onclickNoRepeat {
                activityTo(this@LoginActivity, ActivityService::class.java) {
                    putExtra("title", "服务协议")
                }
            }
        }

        fun toYs() {
            onclickNoRepeat {
                activityTo(this@LoginActivity, ActivityService::class.java) {
                    putExtra("title", "隐私政策")
                }
            }
        }

        fun sendMsg() {
            mViewModel.sendMsg {
                // Runs only after the view model reports the code was sent. It counts down 60 s in
                // 1 s steps on the code button, then restores its label.
                RxTool.countDown(mBinding.smsCode, 60000, 1000, "发送验证码")
            }
        }

        fun bindPhone() {
            // Login is blocked until the agreement box is ticked, and the acceptance is then
            // persisted under "agree".
            if (!findViewById<CheckBox>(R.id.checked).isChecked) {
                showToast("请先阅读并同意《服务协议》和《隐私政策》")
                return
            }
            RxSPTool.putBoolean(mContext, "agree", true)
            mViewModel.newLogin {
                // With a null mmkv instance the token is not stored, but the flow still continues.
                mmkv?.encode("token", it)
                eventViewModel.loginOutListener.value = "登录成功"
                // Finishing and navigating wait for the device registration callback. If that
                // callback never fires, the user stays on this screen.
                mViewModel.initUserDevice(mContext, AppApplication.msaOAID) {
                    finish()
                    //登录后跳转到首页
                    activityTo(this@LoginActivity, MainActivity::class.java)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.vm = mViewModel
        mBinding.click = ProxyClick()
        findViewById<TitleBar>(R.id.logintitleBar).setOnTitleBarListener(object :
            OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                val secondTime: Long = System.currentTimeMillis()
                // Two presses within 2000 ms exit the app. Because firstTime is shared with
                // onKeyDown, a title-bar press followed by a hardware back press also exits.
                if (secondTime - firstTime > 2000) {
                    showToast("再按一次退出应用")
                    firstTime = secondTime
                } else {
                    RxActivityTool.AppExit(mContext)
                }
            }

            override fun onTitleClick(view: View?) {
            }

            override fun onRightClick(view: View?) {
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here, so the activity is never simply popped. It either shows
        // the prompt or exits the whole app.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val secondTime: Long = System.currentTimeMillis()
            if (secondTime - firstTime > 2000) {
                showToast("再按一次退出应用")
                firstTime = secondTime
            } else {
                RxActivityTool.AppExit(this);
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun createObserver() {
    }

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }
}
