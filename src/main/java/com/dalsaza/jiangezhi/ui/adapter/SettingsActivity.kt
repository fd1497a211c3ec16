/*
 * Hosts the settings screen: initView hands a ProxyClick to the layout binding and shows the app
 * version name. The click actions open the service-agreement and privacy-policy pages, show a
 * toast, or sign out. Signing out and cancelling the account run the same steps: remove the stored
 * token, finish the other activities and start LoginActivity. Cancelling does this only after the
 * user confirms a popup.
 */
package com.dalsaza.jiangezhi.ui.adapter

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.databinding.SettingsActivityBinding
import com.dalsaza.jiangezhi.other.getMmkv
import com.dalsaza.jiangezhi.ui.activity.ActivityService
import com.dalsaza.jiangezhi.ui.activity.LoginActivity
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.showToast
import com.elrelin.library.ext.util.onclickNoRepeat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tamsiree.rxkit.RxDeviceTool
import kotlinx.android.synthetic.main.settings_activity.*

/**
 * 设置
 */
class SettingsActivity : AppActivity<BaseViewModel, SettingsActivityBinding>() {
    override fun layoutId(): Int = R.layout.settings_activity

    override fun initView(savedInstanceState: Bundle?) {
        // The layout reaches these actions through the binding's click variable.
        mBinding.click = ProxyClick()
        tvVersion.text = RxDeviceTool.getAppVersionName(mContext)
    }

    override fun createObserver() {}

    override fun initData() {}

    inner class ProxyClick {
        /** //服务协议*/
        fun action1() {
            activityTo(this@SettingsActivity, ActivityService::class.java) {
                // ActivityService gets the page title through the title extra, and action2 passes
                // the privacy-policy title the same way.
                putExtra("title", "服务协议")
            }
        }

        /** //隐私协议 */
        fun action2() {
            onclickNoRepeat {
                activityTo(this@SettingsActivity, ActivityService::class.java) {
                    putExtra("title", "隐私政策")
                }
            }
        }

        /** //清理缓存 */
        fun action3() {
            showToast("清理缓存成功")
        }

        /** //退出登录 */
        fun action4() {
            // getMmkv may return null, and the safe call then skips removing the token.
            getMmkv()?.remove("token")
            ActivityUtils.finishAllActivitiesExceptNewest()
            ActivityUtils.startActivity(LoginActivity::class.java)
        }

        /** //注销账号 */
        fun action5() {
            // The listener runs only when the user confirms, and it repeats the sign-out steps of
            // action4.
            XPopup.Builder(mContext)
                    .asConfirm("提示",
                        "注销账号后，平台将实时同步删除清空您的所有信息",
                        OnConfirmListener {
                            getMmkv()?.remove("token")
                            ActivityUtils.finishAllActivitiesExceptNewest()
                            ActivityUtils.startActivity(LoginActivity::class.java)
                        })
                    .show()
        }
    }
}
