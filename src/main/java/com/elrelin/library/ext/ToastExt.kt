package com.elrelin.library.ext

import com.hjq.toast.ToastUtils

/** Shows a toast; callable from pages and view models alike. */
fun showToast(msg: String?) {
    ToastUtils.show(msg)
}
