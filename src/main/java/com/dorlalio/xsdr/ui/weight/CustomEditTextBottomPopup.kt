/*
 * Bottom popup with one text field whose hint comes from hit. The finish button dismisses the
 * popup and passes the trimmed text to back.
 */
package com.dorlalio.xsdr.ui.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.EditText
import com.lxj.xpopup.core.BottomPopupView
import com.dorlalio.xsdr.R

@SuppressLint("ViewConstructor")
class CustomEditTextBottomPopup(
    context: Context,
    var hit: String,
    val back: (String) -> Unit
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.custom_edittext_bottom_popup
    }

    override fun onCreate() {
        super.onCreate()
        val editText = findViewById<EditText>(R.id.et_comment)
        editText.hint = hit
    }

    /**
     * The click listener is set again on every show, replacing the earlier one, and dismiss runs
     * before back.
     */
    override fun onShow() {
        super.onShow()
        findViewById<View>(R.id.btn_finish).setOnClickListener {
            this@CustomEditTextBottomPopup.dismiss()
            back(comment)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Read on each access, so it returns the field's text at click time.
     */
    val comment: String
        get() = findViewById<EditText>(R.id.et_comment).text.toString().trim()
}
