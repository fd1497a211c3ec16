/*
 * Task list screen with three TabLayoutMediator-linked TaskListFragment tabs. Each fragment is
 * given its index as a string. The title bar's left button closes the screen, and the right button
 * opens YPMyTaskListActivity. The pager and tabs are built only inside the callback passed to
 * getToken in initData. Until that callback runs, no pages are shown.
 */
package com.dorlalio.xsdr.ui.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.bar.OnTitleBarListener
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.base.YPBaseCpaActivity
import com.dorlalio.xsdr.kt.activityTo
import com.dorlalio.xsdr.kt.init
import com.dorlalio.xsdr.ui.fragment.TaskListFragment
import kotlinx.android.synthetic.main.activity_yp_task_list.*

class YPTaskListActivity : YPBaseCpaActivity<YPTaskListVM, ViewDataBinding>() {

    private val titles = arrayListOf("简单任务", "高额任务", "签到任务")
    private val fragments = ArrayList<Fragment>()

    // Fills fragments at construction, so the list is ready when the getToken callback builds the
    // pager.
    init {
        titles.forEachIndexed { index, _ ->
            fragments.add(TaskListFragment.newInstance(index.toString()))
        }
    }

    override fun layoutId(): Int = R.layout.activity_yp_task_list

    override fun initView(savedInstanceState: Bundle?) {
        myTitle.setOnTitleBarListener(object :OnTitleBarListener{
            override fun onLeftClick(view: View) {
               finish()
            }

            override fun onTitleClick(view: View) {
            }

            override fun onRightClick(view: View) {
                activityTo(YPMyTaskListActivity::class.java)
            }

        })
    }

    override fun initData() {
        // Pager setup waits for this callback. If getToken never invokes it, the tabs stay empty.
        mViewModel.getToken {
            // The qualified this names the activity explicitly inside the callback lambda.
            mViewPager.init(this@YPTaskListActivity, fragments).apply {
                // Tab position indexes into titles, which must match fragments in size.
                TabLayoutMediator(mTables, this, true) { tabLayout, position ->
                    tabLayout.text = titles[position]
                }.attach()
            }
        }
    }
}
