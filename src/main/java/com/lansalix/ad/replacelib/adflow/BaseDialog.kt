package com.lansalix.ad.replacelib.adflow

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

/**
 * A dialog of the voice-ad flow: sets its layout, then lets the subclass fill the views.
 */
abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    abstract fun getLayoutId(): Int

    abstract fun fillViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        fillViews()
    }

    /** Full width, centred, on a clear background. */
    fun initWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    fun initDialog() = initWindow()
}
