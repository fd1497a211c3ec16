/*
 * Extension functions that start another Activity from an Activity or Fragment, with an optional
 * block that fills in the Intent first, and a 500 ms guard against repeated taps. Every variant
 * reads and writes the single file-level lastTime, so a call through any of them throttles all the
 * others.
 */
package com.dorlalio.xsdr.kt

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * 防止重复点击
 */
private var lastTime = 0L
fun Activity.activityTo(clazz: Class<*>) {
    val currentTime = System.currentTimeMillis()
    val msgTime: Long = currentTime - lastTime
    lastTime = currentTime
    // lastTime is overwritten before this check, so the window runs from the latest call, not the
    // latest launch. Calls at 1000 and 1300 ms give 300 < 500, so the second is dropped. The first
    // call ever passes because lastTime starts at 0.
    if (msgTime < 500) {
        return
    }
    val intent = Intent(this, clazz)
    startActivity(intent)
}

fun Fragment.activityTo(clazz: Class<*>) {
    val currentTime = System.currentTimeMillis()
    val msgTime: Long = currentTime - lastTime
    lastTime = currentTime
    if (msgTime < 500) {
        return
    }
    val intent = Intent(activity, clazz)
    startActivity(intent)
}

fun Activity.activityTo(clazz: Class<*>,lambda: Intent.() -> Unit) {
    val currentTime = System.currentTimeMillis()
    val msgTime: Long = currentTime - lastTime
    lastTime = currentTime
    if (msgTime < 500) {
        return
    }
    val intent = Intent(this, clazz)
    // The block runs before startActivity, so any extras or flags it sets reach the started
    // Activity.
    lambda(intent)
    startActivity(intent)
}

fun Fragment.activityTo(clazz: Class<*>,lambda: Intent.() -> Unit) {
    val currentTime = System.currentTimeMillis()
    val msgTime: Long = currentTime - lastTime
    lastTime = currentTime
    if (msgTime < 500) {
        return
    }
    val intent = Intent(activity, clazz)
    lambda(intent)
    startActivity(intent)
}

fun Activity.activityToForResult(clazz: Class<*>,requestCode: Int) {
    val currentTime = System.currentTimeMillis()
    val msgTime: Long = currentTime - lastTime
    lastTime = currentTime
    if (msgTime < 500) {
        return
    }
    val intent = Intent()
    intent.setClass(this,clazz)
    startActivityForResult(intent,requestCode)
}
