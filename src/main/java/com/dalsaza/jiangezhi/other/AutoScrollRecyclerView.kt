/*
 * Scrolls a list on its own: start runs a timer that moves it down one step per tick and back to
 * the top after dataSize steps, and stop ends that timer.
 */
package com.dalsaza.jiangezhi.other

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.tamsiree.rxkit.RxImageTool
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 自动循环滚动的RecyclerView
 */
class AutoScrollRecyclerView(mContext: Context, attrs: AttributeSet?) :
    RecyclerView(mContext, attrs) {

    private var mAutoTask: Disposable? = null

    @SuppressLint("CheckResult")
    fun start(dataSize: Int) {
        if (mAutoTask != null && !mAutoTask!!.isDisposed)
            mAutoTask!!.dispose()
        var size = 0
        // The first tick comes at 1000 ms, then one every 3000 ms, and post moves each scroll onto
        // the UI thread. With dataSize 3, ticks one to three scroll 40dp each and tick four
        // returns to position 0.
        mAutoTask = Observable.interval(1000, 3000, TimeUnit.MILLISECONDS)
            .subscribe { post {
                if (dataSize == size) {
                    smoothScrollToPosition(0)
                    size = 0
                } else {
                    size++
                    smoothScrollBy(0, RxImageTool.dip2px(40f))
                }
            } }
    }

    fun stop() {
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask!!.dispose()
            mAutoTask = null
        }
    }

    /**
     * Consumes every touch, so users cannot drag or fling the list themselves.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
