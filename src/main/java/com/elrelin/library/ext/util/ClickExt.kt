package com.elrelin.library.ext.util

private var lastClickTime = 0L

/** Runs action unless the previous one ran less than interval ms ago. */
fun onclickNoRepeat(interval: Long = 500, action: () -> Unit) {
    val now = System.currentTimeMillis()
    if (lastClickTime != 0L && now - lastClickTime < interval) return
    lastClickTime = now
    action()
}
