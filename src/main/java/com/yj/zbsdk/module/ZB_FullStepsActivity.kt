/*
 * Shows a task's steps full screen as swipeable pages, one page per step whose type is known, with
 * a tab strip and description text kept in step with the pager. Callers go through `to`, which
 * packs the step list, starting step, description and starting image index into the intent. The
 * activity reads those extras lazily, so they are first read when `initData` touches them.
 * `initData` builds each page's fragment from the step's `content`, hands the ready list to the
 * inner `PagerAdapter`, links the tab view to the pager, then jumps to the starting step.
 */
package com.yj.zbsdk.module

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_TaskStepAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.module.zb.fragment.Zb_StepCopyDataFragment
import com.yj.zbsdk.module.zb.fragment.Zb_StepImgTextFragment
import com.yj.zbsdk.module.zb.fragment.Zb_StepQrCodeFragment
import com.yj.zbsdk.module.zb.fragment.Zb_StepUrlLinkFragment
import com.yj.zbsdk.view.StepSlideTabView

import java.io.Serializable

import org.json.JSONArray

class ZB_FullStepsActivity : BaseActivity() {

    /**
     * Must be the same key and list type that `to` stores; a missing extra makes this cast throw
     * on first access.
     */
    val list: List<TaskStepsDTO> by lazy { intent.getSerializableExtra("data") as MutableList<TaskStepsDTO> }
    val stepindex: Int by lazy { intent.getIntExtra("stepindex", 0) }
    /**
     * Read with `!!`, so opening the activity without this extra throws on first access.
     */
    val step_desc: String by lazy { intent.getStringExtra("step_desc")!! }
    val imgindex: Int by lazy { intent.getIntExtra("imgindex", 0) }


    override fun onBindLayout(): Int {
        return R.layout.zb_activity_full_steps
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun isStatusBarIsDark(): Boolean {
        return false
    }

    override fun initListener() {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    /**
     * Steps whose id matches none of the branches below add no page, so the page count can be
     * smaller than `list.size`.
     */
    override fun initData() {
        val fragmenLsit = ArrayList<Fragment>()
        for (i in list.indices) {
            when (list[i].id) {
                ZB_TaskStepAdapter.TASK_STEP_URL_LINK -> {
                    fragmenLsit.add(Zb_StepUrlLinkFragment.newInstance(list[i].content))
                }
                ZB_TaskStepAdapter.TASK_STEP_QR_CODE -> {
                    fragmenLsit.add(Zb_StepQrCodeFragment.newInstance(list[i].content))
                }
                ZB_TaskStepAdapter.TASK_STEP_IMG_TEXT -> {
                    val imgList = ArrayList<String>()
                    // For image-and-text steps, `content` must be a JSON array of strings, e.g.
                    // `["a.png","b.png"]` gives a two-image list; other text makes `JSONArray`
                    // throw.
                    val array = JSONArray(list[i].content)
                    for (k in 0 until array.length()) {
                        imgList.add(array.getString(k))
                    }
                    // Every image-and-text page starts at the same `imgindex`, not only the one at
                    // `stepindex`.
                    fragmenLsit.add(Zb_StepImgTextFragment.newInstance(imgList, imgindex))
                }
                // Copy-data and copy-invite steps share one page type that takes the raw
                // `content`.
                ZB_TaskStepAdapter.TASK_STEP_COPY_DADA, ZB_TaskStepAdapter.TASK_STEP_COPY_INVITE -> {
                    fragmenLsit.add(Zb_StepCopyDataFragment.newInstance(list[i].content))
                }
            }
        }
        val adater = PagerAdapter(supportFragmentManager, fragmenLsit)
        findViewById<ViewPager>(R.id.stepViewPager).adapter = adater
        // The tab view gets the full step list plus the description view and pager, so it can
        // follow and switch pages.
        findViewById<StepSlideTabView>(R.id.stepTab).initTab(
            list,
            findViewById<TextView>(R.id.tvStepDesc),
            findViewById<ViewPager>(R.id.stepViewPager)
        )
        findViewById<ViewPager>(R.id.stepViewPager).currentItem = stepindex
        // Keeps every page alive off screen, so swiping back does not rebuild a fragment.
        findViewById<ViewPager>(R.id.stepViewPager).offscreenPageLimit = list.size
    }

    /**
     * Serves fragments that were built in advance, so position n is simply the n-th created page.
     */
    inner class PagerAdapter(
        fm: FragmentManager,
        private val list: List<Fragment>
    ) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }
    }

    companion object {
        /**
         * Ints and the nullable `imgindex` are stored as serializable values; the activity reads
         * the two indexes back with `getIntExtra` and 0 as the default.
         */
        @JvmStatic
        fun to(
            context: Context,
            list: List<TaskStepsDTO>,
            stepindex: Int,
            step_desc: String,
            imgindex: Int? = 0
        ) {
            val intent = Intent(context, ZB_FullStepsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("data", list as Serializable)
            bundle.putSerializable("stepindex", stepindex)
            bundle.putSerializable("step_desc", step_desc)
            bundle.putSerializable("imgindex", imgindex)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
