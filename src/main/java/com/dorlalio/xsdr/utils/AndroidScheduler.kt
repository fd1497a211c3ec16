package com.dorlalio.xsdr.utils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/** The main-thread scheduler for RxJava streams. */
object AndroidScheduler {
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
