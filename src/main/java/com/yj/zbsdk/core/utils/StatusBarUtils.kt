/*
 * Makes an activity's status bar transparent with content drawn beneath it, then can switch to
 * dark status bar icons. transparencyBar applies window flags by API level and then calls
 * setStatusBarMode. setStatusBarMode uses the platform light-status-bar flag from API 23; below
 * that, it takes a vendor reflection path for Xiaomi or Meizu devices. Reflection failures are
 * printed, and the window keeps whatever state it had reached.
 */
package com.yj.zbsdk.core.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarUtils {

    /**
     * 沉浸式状态栏
     */
    fun transparencyBar(activity: Activity, isDark: Boolean = false) {
        val window = activity.window
        //设置透明状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the translucent flag is replaced by layout-fullscreen flags plus a
            // transparent statusBarColor, and the colour only applies while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Assigning systemUiVisibility replaces the flags already on the decor view rather
            // than adding to them.
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // On API 24 and above, this uses reflection to set the decor view's private
                // semi-transparent status bar colour to transparent. A missing class or field is
                // printed, and the method carries on to setStatusBarMode.
                val classDecorView = Class.forName("com.android.internal.policy.DecorView")
                val field = classDecorView.getDeclaredField("mSemiTransparentStatusBarColor")
                field.isAccessible = true
                field.setInt(window.decorView, Color.TRANSPARENT)  //改为透明
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
        // Runs last, so when isDark is true its systemUiVisibility assignment overwrites the one
        // made above.
        setStatusBarMode(activity, isDark)
    }

    fun setStatusBarMode(activity: Activity, isDark: Boolean) {
        // Returns early when isDark is false and leaves the current flags untouched.
        if (!isDark) return
        // 白底黑字
        if (Build.VERSION.SDK_INT >= 23) {
            val window = activity.window
            val decorView = window.decorView

            // LIGHT_STATUS_BAR gives dark icons and LAYOUT_FULLSCREEN keeps content behind the
            // bar, but this assignment drops the LAYOUT_STABLE flag set by transparencyBar.
            val option = if (isDark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            decorView.systemUiVisibility = option
        } else {

            if (Build.BRAND != null) {
                // Below API 23 there is no platform flag, so Xiaomi and Meizu get vendor flags and
                // return; the brand match is exact and case-sensitive.
                when (Build.BRAND) {
                    "Xiaomi" -> {
                        setMIUIMode(activity, isDark) //小米
                        return
                    }
                    "Meizu" -> {
                        setFlymeMode(activity, isDark) //魅族
                        return
                    }
                    else -> {
                    }
                }
            }
            val window = activity.window
            val decorView = window.decorView
            // Other brands below API 23 only get layout flags here, and their icon colour is not
            // changed.
            val option = if (isDark) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            decorView.systemUiVisibility = option
        }
    }


    private fun setMIUIMode(activity: Activity, isDark: Boolean) {
        // Reads the MIUI dark-mode constant from a vendor LayoutParams class. It then calls
        // setExtraFlags(value, mask) on the window with that constant as the mask, so the flag is
        // set when isDark is true and cleared otherwise.
        val clazz = activity.window.javaClass
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            extraFlagField.invoke(activity.window, if (isDark) darkModeFlag else 0, darkModeFlag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setFlymeMode(activity: Activity, isDark: Boolean) {
        try {
            val window = activity.window
            val lp = window.attributes
            // Reads the dark-icon bit from the vendor field, then sets or clears it in meizuFlags.
            // For example, origin 0b0100 with bit 0b0001 gives 0b0101 when isDark is true.
            val darkFlag = lp.javaClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            darkFlag.isAccessible = true
            val bit = darkFlag.getInt(lp)
            val meizuFlags = lp.javaClass.getDeclaredField("meizuFlags")
            meizuFlags.isAccessible = true
            val origin = meizuFlags.getInt(lp)
            val value = if (isDark) {
                origin or bit
            } else {
                origin and bit.inv()
            }
            // Writes back only when the bit actually changes.
            if (origin != value) {
                meizuFlags.setInt(lp, value)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }


}
