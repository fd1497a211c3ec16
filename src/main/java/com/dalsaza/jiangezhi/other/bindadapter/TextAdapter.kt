/*
 * Binding adapters that turn nullable values into display text and, for the phone and sign-in
 * views, also into an enabled state.
 */
package com.dalsaza.jiangezhi.other.bindadapter

import android.widget.TextView
import androidx.databinding.BindingAdapter

class TextAdapter {

    companion object {
        @JvmStatic
        @BindingAdapter("check_text")
        fun setText(view: TextView, text: String?) {
            // The literal string null also counts as empty, so text built from a null value shows
            // blank.
            if (text.isNullOrEmpty() || text == "null")
                view.text = ""
            else
                view.text = text
        }

        @JvmStatic
        @BindingAdapter("bind_phone")
        fun setPhone(view: TextView, text: String?) {
            // The view stays tappable only while no phone is bound.
            if (text.isNullOrEmpty()) {
                view.text = "去绑定手机"
                view.isEnabled = true
            } else {
                view.text = "已绑定:$text"
                view.isEnabled = false
            }
        }

        @JvmStatic
        @BindingAdapter("bind_sign")
        fun setSign(view: TextView, isSign: Int?) {
            // Only the value 1 means signed in; null, 0 or any other number shows an enabled 签到.
            if (isSign == null || isSign != 1) {
                view.text = "签到"
                view.isEnabled = true
            } else {
                view.text = "已签到"
                view.isEnabled = false
            }
        }
    }

}
