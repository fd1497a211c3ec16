/*
 * Hosts the app's three main tabs (home, square and me) in a ViewPager2 that a bottom navigation
 * view drives, after refusing to run on an emulator or a rooted phone. Each tab choice first
 * restyles the status bar through ImmersionBar and then jumps the pager to that tab's index
 * without animation. The third tab needs a login token stored in MMKV. Otherwise the login screen
 * opens instead. After the view is set up, the screen asks for phone-state permission. The back
 * key needs two presses within two seconds to exit the app.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.other.SimulatorUtil
import com.dalsaza.jiangezhi.other.getMmkv
import com.dalsaza.jiangezhi.other.init
import com.dalsaza.jiangezhi.ui.fragment.HomeFragment
import com.dalsaza.jiangezhi.ui.fragment.MeFragment
import com.dalsaza.jiangezhi.ui.fragment.SquareFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.ImmersionBar
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.ext.showToast
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX
import com.tamsiree.rxkit.RxActivityTool
import com.tamsiree.rxkit.RxAppTool

class MainActivity : AppActivity<BaseViewModel, ViewDataBinding>() {

    /**
     * The order of this list gives the pager indices 0, 1 and 2 that the navigation listener
     * passes to setCurrentItem, so adding or reordering fragments means updating those indices
     * too.
     */
    private val mFragments = ArrayList<Fragment>().apply {
        add(HomeFragment.newInstance())
        add(SquareFragment.newInstance())
        add(MeFragment.newInstance())
    }
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private var firstTime: Long = 0

    /**
     * 布局
     */
    override fun layoutId(): Int = R.layout.activity_main

    /**
     * 设置是否使用状态栏
     */
    override fun isStatusBarEnabled() = false

    private var mImmersionBar: ImmersionBar? = null
    override fun initView(savedInstanceState: Bundle?) {
        // The emulator and root checks run before any view setup, and each ends the screen with
        // finish() and returns.
        if (SimulatorUtil.isSimulator(mContext)) {
            showToast("禁止使用模拟器")
            finish()
            return
        }
        if (RxAppTool.isAppRoot()) {
            showToast("暂不支持root手机")
            finish()
            return
        }
        ImmersionBar.with(this)
            .statusBarColor(R.color.base_color)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true).init()
        findViewById<ViewPager2>(R.id.main_viewpager).init(this, mFragments, false)
        val navigation = findViewById<BottomNavigationView>(R.id.mNavigation)
        // Returning true marks the tapped item as selected. The false return in the login branch
        // leaves the previous item highlighted.
        navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.item_order -> {
                    ImmersionBar.with(this@MainActivity)
                        .statusBarColor(R.color.base_color)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true).init()
                    findViewById<ViewPager2>(R.id.main_viewpager).setCurrentItem(0, false)
                }
                R.id.item_input -> {
                    ImmersionBar.with(this@MainActivity)
                        .statusBarColor(R.color.common_window_background_color)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true).init()
                    findViewById<ViewPager2>(R.id.main_viewpager).setCurrentItem(1, false)
                }
                R.id.item_msg -> {
                    // Not logged in: open the login screen instead of switching tabs
                    if (getMmkv()?.decodeString("token").isNullOrEmpty()) {
                        ActivityUtils.startActivity(LoginActivity::class.java)
                        return@setOnNavigationItemSelectedListener false
                    }
                    // Unlike the other two tabs, this one turns fitsSystemWindows off, so the
                    // third page's content can draw under the status bar.
                    ImmersionBar.with(this@MainActivity)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.base_color)
                        .fitsSystemWindows(false).init()
                    findViewById<ViewPager2>(R.id.main_viewpager).setCurrentItem(2, false)
                }
                else -> {
                }
            }
            // Every id that reaches here, including unknown ones, is accepted as the new
            // selection.
            true
        }

    }

    override fun initData() {
        if (isFinishing) return // refused above: no permission request for a closed screen
        PermissionX.init(this)
            .permissions(Manifest.permission.READ_PHONE_STATE)
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted) {
                    // The dialog cannot be closed with back or an outside tap. Confirm opens this
                    // package's system settings page, and cancel does nothing. Permission is not
                    // requested again when the user comes back.
                    XPopup.Builder(mContext)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm(
                            "提示", "请开启必要权限，否则无法做兼职", "取消",
                            "确定", {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri: Uri = Uri.parse("package:${packageName}")
                                intent.data = uri
                                startActivity(intent)
                            }, {

                            }, true
                        )
                        .show()
                }
            }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val secondTime = System.currentTimeMillis()
            // Worked example: firstTime is 0 and a press at 10000 ms gives a gap over 2000, so the
            // hint shows and firstTime becomes 10000. A press at 11500 (gap 1500) exits. One at
            // 12500 instead (gap 2500) shows the hint again.
            if (secondTime - firstTime > 2000) {
                showToast("再按一次退出应用")
                firstTime = secondTime
            } else {
                RxActivityTool.AppExit(this)
            }
            // Consuming the back key stops the default back handling from finishing only this
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createObserver() {

    }
}
