/*
 * Shows three tabs in a pager, with one MyTaskListFragment per title. Each fragment gets its
 * position as a string through newInstance. TabLayoutMediator keeps the tab strip and the pager in
 * step.
 */
package com.dorlalio.xsdr.ui.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.base.YPBaseCpaActivity
import com.dorlalio.xsdr.base.YPBaseVM
import com.dorlalio.xsdr.kt.init
import com.dorlalio.xsdr.ui.fragment.MyTaskListFragment
import kotlinx.android.synthetic.main.activity_y_p_my_task_liist.*

class YPMyTaskListActivity : YPBaseCpaActivity<YPBaseVM, ViewDataBinding>() {
    private val titles = arrayListOf("审核中", "已完成", "未通过")
    private val fragments = ArrayList<Fragment>()

    // Runs during construction, before initView, so the fragment list is full when the pager is
    // built. Indexes 0, 1 and 2 become "0", "1" and "2".
    init {
        titles.forEachIndexed { index, _ ->
            fragments.add(MyTaskListFragment.newInstance(index.toString()))
        }
    }

    override fun layoutId(): Int = R.layout.activity_y_p_my_task_liist

    override fun initView(savedInstanceState: Bundle?) {
        mViewPager.init(this, fragments).apply {
            // The tab position indexes straight into titles, so titles and fragments must stay the
            // same length.
            TabLayoutMediator(mTables, this, true) { tabLayout, position ->
                tabLayout.text = titles[position]
            }.attach()
        }
    }

    override fun initData() {

    }
}
