/*
 * Hosts five order-status fragments in a tab pager and manages a red dot on the tab at index 3,
 * plus a floating appeal button. Launch extras choose the starting tab and decide whether the dot
 * and the appeal badge appear. Page selection hides the dot and shows the appeal button only on
 * tab 3. Closing the screen posts a home-refresh event.
 */
package com.yj.zbsdk.module.zb

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_TabFragmentAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.IndicatorLineUtil
import com.yj.zbsdk.view.FloatFrameLayout1

class ZB_MyOrderReceivingActivity : BaseActivity() {
    var iv_tab_red: View? = null
    val fragments = ArrayList<Fragment>()
    /**
     * Parallel to status: fragment i is created with status[i], so both lists must keep the same
     * length and order.
     */
    val titles: List<String> = listOf("全部", "待提交", "审核中", "不合格", "已完成")
    val status: List<String> = listOf("-1", "1", "2", "3", "4")
    /**
     * Read lazily from the launching intent; a missing extra gives tab 0 and hidden dots.
     */
    val index by lazy { intent.getIntExtra("index", 0) }
    val isShowRedDot by lazy { intent.getBooleanExtra("red_dot", false) }
    val isShowRedDotAppeal by lazy { intent.getBooleanExtra("red_dot_appeal", false) }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_my_order_receiving
    }

    override fun initView() {
        findViewById<FloatFrameLayout1>(R.id.btnAppeal).setName("申诉")
    }

    override fun initData() {
        for (i in titles.indices) {
            fragments.add(ZB_MyOrderReceivingFragment.newInstance(status.get(i)))
        }
        val viewpagerAdapter = ZB_TabFragmentAdapter(supportFragmentManager, fragments, titles)
        findViewById<ViewPager>(R.id.viewPager).adapter = viewpagerAdapter
        // A limit equal to the page count keeps every fragment alive, so switching tabs does not
        // recreate them.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = titles.size
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
        // Non-null assertion: this throws if titles has fewer than four entries.
        var tab3: TabLayout.Tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!
        // The custom view replaces the default tab label, which is why the title is set by hand
        // below.
        tab3.setCustomView(R.layout.zb_tab_order_red_dot)
        val tv_tab_title: TextView? = tab3.customView?.findViewById(R.id.tv_tab_title)
        iv_tab_red = tab3.customView?.findViewById(R.id.iv_tab_red)
        tv_tab_title?.text = titles[3]

        // Posted to the view's message queue, so the indicator change runs after this setup pass
        // rather than during it.
        findViewById<TabLayout>(R.id.tabLayout).post(Runnable {
            //                        这里是设置TabLayout两边的margin为相等值
            IndicatorLineUtil.setIndicator(findViewById(R.id.tabLayout), 10, 10)
        })
        // The red_dot flag overrides the requested index and opens tab 3, the tab it marks.
        findViewById<ViewPager>(R.id.viewPager).currentItem = index
        if (isShowRedDot) {
            iv_tab_red?.visibility = View.VISIBLE
            findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        } else {
            iv_tab_red?.visibility = View.GONE
        }

        // The appeal badge follows its own launch extra, independent of the tab dot.
        findViewById<FloatFrameLayout1>(R.id.btnAppeal).setNumVisible(isShowRedDotAppeal)

    }

    override fun initListener() {
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Once tab 3 is selected, its dot stays hidden for the life of this activity;
                // nothing here shows it again.
                if (position == 3) {
                    iv_tab_red?.visibility = View.GONE
                }

                // The appeal button is tied to tab 3: it is visible there and gone on every other
                // page.
                findViewById<FloatFrameLayout1>(R.id.btnAppeal).visibility =
                    if (position == 3) View.VISIBLE else View.GONE
            }
        })

        findViewById<FloatFrameLayout1>(R.id.btnAppeal).setOnClickListener {
            // The badge is cleared before the appeal screen opens and is not restored on return.
            findViewById<FloatFrameLayout1>(R.id.btnAppeal).setNumVisible(false)
            ActivityStackManager.startActivity(ZB_AppealActivity::class.java)

        }
    }

    override fun onDestroy() {
        // Posted before super.onDestroy with an empty payload, so listeners on this key can
        // refresh the home screen when this one closes.
        EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
        super.onDestroy()
    }

}
