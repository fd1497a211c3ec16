package com.dalsaza.jiangezhi.app

import android.view.View
import androidx.databinding.ViewDataBinding
import com.dalsaza.jiangezhi.R
import com.elrelin.library.base.activity.BaseVmActivity
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * The app's Activity base: the app-wide event view model, the status bar and the title bar
 * (id titleBar) whose left button goes back.
 */
abstract class AppActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM, DB>() {

    val eventViewModel: EventViewModel by lazy { AppApplication.eventViewModelInstance }

    val appViewModel: AppViewModel by lazy { AppApplication.appViewModelInstance }

    override fun initLayout() {
        super.initLayout()
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init()
        }
        findViewById<TitleBar>(R.id.titleBar)?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                onBackPressed()
            }

            override fun onTitleClick(view: View?) {
            }

            override fun onRightClick(view: View?) {
            }
        })
    }

    /** Whether this page sets the status bar itself through [getStatusBarConfig]. */
    open fun isStatusBarEnabled(): Boolean = true

    open fun getStatusBarConfig(): ImmersionBar = ImmersionBar.with(this)
        .statusBarColor(R.color.base_color)
        .statusBarDarkFont(true)
        .fitsSystemWindows(true)

    /** Sets the text of the page's title bar. */
    fun setBarTitle(title: String) {
        findViewById<TitleBar>(R.id.titleBar)?.title = title
    }
}
