/*
 * Fragment that pages through a list of image strings in a ViewPager, starting at a given index
 * and showing a 1-based current/total counter. newInstance stores the list and index in the
 * arguments, the lazy properties read them back, and initData builds the pager. Page changes
 * update the counter through onPageSelected, and a tap on the pager finishes the host activity.
 */
package com.yj.zbsdk.module.zb.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_ImageViewerAdapter
import com.yj.zbsdk.core.base.BaseFragment

import java.io.Serializable

import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class Zb_StepImgTextFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    /**
     * newInstance must store the list as a Serializable list. Reading it back is an unchecked
     * cast.
     */
    val list: MutableList<String> by lazy { arguments!!.getSerializable(ARG_PARAM1) as MutableList<String> }
    /**
     * A missing index reads as 0.
     */
    val index: Int by lazy { arguments!!.getInt(ARG_PARAM2) }

    companion object {
        @JvmStatic
        fun newInstance(param1: List<String>, param2: Int) = Zb_StepImgTextFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PARAM1, param1 as Serializable)
                putInt(ARG_PARAM2, param2)
            }
        }
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_step_img_text
    }

    override fun initData() {
        initViewPager()
        view!!.findViewById<ViewPager>(R.id.imgViewPager).currentItem = index

    }

    private fun initViewPager() {
        // The counter is 1-based, so index 2 with five images shows 3 and /5. It is set here
        // because onPageSelected does not fire when the pager is already on the requested page, as
        // with index 0.
        view!!.findViewById<TextView>(R.id.tvCurrentPage).text = (index + 1).toString()
        view!!.findViewById<TextView>(R.id.tvSumPage).text = "/" + list.size
        view!!.findViewById<ViewPager>(R.id.imgViewPager).addOnPageChangeListener(this);
        view!!.findViewById<ViewPager>(R.id.imgViewPager).adapter = ZB_ImageViewerAdapter(activity, list)
        // 单击（按下与抬起几乎同一位置）时关闭页面
        view!!.findViewById<ViewPager>(R.id.imgViewPager).setOnTouchListener(object : View.OnTouchListener {
            var downX: Float = 0.toFloat()
            var downY: Float = 0.toFloat()
            var upX: Float = 0.toFloat()
            var upY: Float = 0.toFloat()
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.rawX
                        downY = event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        upX = event.rawX
                        upY = event.rawY

                        // A touch counts as a tap only if the finger moved less than one pixel on
                        // both axes. Returning false lets the pager still handle swipes.
                        if (Math.abs(upX - downX) < 1 && Math.abs(upY - downY) < 1) {
                            this@Zb_StepImgTextFragment.activity!!.finish()
                        }
                    }
                }
                return false
            }
        })
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        view!!.findViewById<TextView>(R.id.tvCurrentPage).text = (position + 1).toString()
    }
}
