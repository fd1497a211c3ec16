package com.elrelin.library.ext

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/** Opens clazz; block fills the intent's extras. */
fun Activity.activityTo(clazz: Class<*>, block: Intent.() -> Unit = {}) {
    startActivity(Intent(this, clazz).apply(block))
}

fun Fragment.activityTo(clazz: Class<*>, block: Intent.() -> Unit = {}) {
    startActivity(Intent(requireContext(), clazz).apply(block))
}

@JvmName("activityToFrom")
fun activityTo(activity: Activity, clazz: Class<*>, block: Intent.() -> Unit = {}) =
    activity.activityTo(clazz, block)

@JvmName("activityToFrom")
fun activityTo(fragment: Fragment, clazz: Class<*>, block: Intent.() -> Unit = {}) =
    fragment.activityTo(clazz, block)

inline fun <reified T : Activity> Activity.activityTo(noinline block: Intent.() -> Unit = {}) =
    activityTo(T::class.java, block)

inline fun <reified T : Activity> Fragment.activityTo(noinline block: Intent.() -> Unit = {}) =
    activityTo(T::class.java, block)
