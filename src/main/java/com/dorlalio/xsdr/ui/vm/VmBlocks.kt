package com.dorlalio.xsdr.ui.vm

import android.content.Context
import android.os.CountDownTimer
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser
import com.lxj.xpopup.interfaces.OnConfirmListener
import kotlinx.coroutines.CoroutineScope

/** The task timer of a detail screen. */
fun createMTimer(vm: YPCpaVM): CountDownTimer = TimerFactory(vm)()

/** An envelope parser for T; a subclass per call site, so the parser can read T. */
inline fun <reified T> toResponseParser(): ResponseYPParser<T> = object : ResponseYPParser<T>() {}

/** Confirming the "download the market app" dialog. */
fun startAsoActionListener(vm: YPCpaVM): OnConfirmListener = StartAsoConfirmListener(vm)

/** The request block that downloads the task's APK. */
fun downloadApkBlock(vm: YPCpaVM, context: Context, back: (String, Int) -> Unit): suspend CoroutineScope.() -> Unit =
    { vm.downloadAPK(context, back) }

/** The request block that sends an appeal. */
fun setAppealBlock(sid: Int, back: () -> Unit): suspend CoroutineScope.() -> Unit = { setAppeal(sid, back) }
