/*
 * Builds one-second CountDownTimers that drive YPCpaVM's task countdown. On each tick the timer
 * stores the remaining time, adds qualifying ticks to appBackgroundTime, and publishes a label
 * with the remaining time to mTimeString. When that tally comes within three of the task's
 * required seconds, a toast fires once. On finish the timer clears the time state and posts
 * message 202.
 */
package com.dorlalio.xsdr.ui.vm

import android.os.CountDownTimer
import android.util.Log

import com.tamsiree.rxkit.RxTimeTool
import com.dorlalio.xsdr.kt.showToast
import com.dorlalio.xsdr.state.MsgEntity

class TimerFactory constructor(private val vm: YPCpaVM) :
    () -> CountDownTimer {
    override fun invoke(): CountDownTimer =
        object : CountDownTimer(vm.timeAll, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished >= 0) {
                    vm.nowTime = millisUntilFinished
                    val timeString = StringBuffer()
                    // 后台时间
                    vm.run {
                        // ASO tasks count only background ticks, while other tasks count
                        // background ticks and, when type is 2, foreground ticks too.
                        if (isASO) {
                            if (isAppBackground()) {
                                appBackgroundTime+=1
                            }
                        } else {
                            if (!isAppBackground() && cpaLv.value?.type == 2) {
                                appBackgroundTime+=1
                            } else if (isAppBackground()) {
                                appBackgroundTime+=1
                            }
                        }
                    }
                    timeString.run {
                        // For type 1 tasks, the label keeps the open prompt until the first tick
                        // is counted.
                        if (vm.appBackgroundTime == 0L && vm.cpaLv.value?.type == 1)
                            append("打开APP")
                        else
                            append("提交任务")
                    }.append("\n").append("任务剩余：${RxTimeTool.formatTime(millisUntilFinished)}")
                    vm.mTimeString.value = timeString.toString()
                    Log.e("ypkjSDK", "当前打开时间-------->${vm.appBackgroundTime}")
                    if (vm.isSign) {
                        // Sign tasks compare against keepsecs and others against keepsec; a null
                        // value becomes 0, which turns the toast off.
                        vm.cpaLv.value?.keepsecs.run run@{
                            this ?: 0
                        }.let {
                            // With a keepsec of 60, the toast fires when the tally reaches 58,
                            // because 58 + 3 > 60; clearing isLoadOther stops it from repeating.
                            if (vm.appBackgroundTime + 3 > it && vm.isLoadOther && it != 0) {
                                vm.isLoadOther = false
                                showToast("体验时间到")
                            }
                        }
                    } else {
                        vm.cpaLv.value?.keepsec.run run@{
                            this ?: 0
                        }.let {
                            if (vm.appBackgroundTime + 3 > it && vm.isLoadOther && it != 0) {
                                vm.isLoadOther = false
                                showToast("体验时间到")
                            }
                        }
                    }

                }
            }

            override fun onFinish() {
                vm.mTimer.cancel()
                vm.nowTime = 0
                vm.mTimeString.value = ""
                vm.loadingChange.msgEvent.value = MsgEntity(202)
            }
        }
}
