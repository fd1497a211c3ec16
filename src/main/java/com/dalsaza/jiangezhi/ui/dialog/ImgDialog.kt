/*
 * Shows a centered XPopup dialog that loads the image from vm into its image view, hides the
 * ivGoYh text view and closes when ivCancel is tapped.
 */
package com.dalsaza.jiangezhi.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalsaza.jiangezhi.R
import com.elrelin.library.ext.view.gone
import com.elrelin.library.ext.view.load
import com.lxj.xpopup.core.CenterPopupView

class ImgDialog(
    mContext: Context,
    var vm: String? = null,
    var content: String? = null
) : CenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dilaog_img
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iVShopping).load(vm ?: "")
        val mTvGoYh: TextView = findViewById(R.id.ivGoYh)
        // This runs on every creation, so the dialog only ever offers the cancel action.
        mTvGoYh.gone()
        findViewById<TextView>(R.id.ivCancel).setOnClickListener { dismiss() }
    }
}
