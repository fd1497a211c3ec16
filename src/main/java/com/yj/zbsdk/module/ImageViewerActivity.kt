/*
 * Shows full-screen pages over a list of image strings from the intent, with a caption, a page
 * counter and left and right arrows. initData reads the extras, builds the adapter, then jumps to
 * the requested index. Each page change, from a swipe or an arrow tap, goes through onPageSelected
 * into setCurrentPage, which updates the counter and the arrow visibility.
 */
package com.yj.zbsdk.module

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_ImageViewerAdapter
import com.yj.zbsdk.core.base.BaseActivity

import kotlinx.android.synthetic.main.zb_activity_image_viewer.*

class ImageViewerActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    override fun onBindLayout(): Int = R.layout.zb_activity_image_viewer

    override fun enableToolbar(): Boolean = false

    var list = arrayListOf<String>()
    var step_desc = ""

    override fun initData() {
        // The data and step_desc extras are required; if either is missing, the !! throws a
        // NullPointerException at start.
        list = intent.getStringArrayListExtra("data")!!
        step_desc = intent.getStringExtra("step_desc")!!
        tv_notes.setText(step_desc)
        ll_back.setOnClickListener(this)
        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)
        initViewPager()
        // Called after initViewPager so the adapter exists before the index is applied; the index
        // defaults to 0.
        setCurrentPage(intent.getIntExtra("index", 0))
    }

    private fun setCurrentPage(page: Int) {
        tv_current_page.text = (page + 1).toString()
        viewPager.setCurrentItem(page)

        // With two or more images, the arrow at the current end is hidden. With 3 images, page 0
        // shows only the right arrow and page 2 shows only the left.
        if (list.size > 1){
            iv_left.visibility = View.VISIBLE
            iv_right.visibility = View.VISIBLE

            if (page == 0){
                iv_left.visibility = View.GONE
            }
            else if(page == list.size - 1){
                iv_right.visibility = View.GONE
            }
        }
        else{
            iv_left.visibility = View.GONE
            iv_right.visibility = View.GONE
        }
    }

    private fun initViewPager() {
        tv_sum_page.text = list.size.toString()
        viewPager.adapter = ZB_ImageViewerAdapter(this, list)
        viewPager.addOnPageChangeListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ll_back) {
            finish()
        }
        if (v.id == R.id.iv_left) {
            viewPager.setCurrentItem(viewPager.currentItem - 1)
        }
        if (v.id == R.id.iv_right) {
            viewPager.setCurrentItem(viewPager.currentItem + 1)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        setCurrentPage(position)
    }
}
