/*
 * Shows a task home screen: a vertical task list with a header view that holds a three-column icon
 * grid and a second row of tab buttons, all under pull-to-refresh and load-more. Data goes through
 * HomeMainPresenter: initData asks for the tabs, onfinish lays out and labels them and then starts
 * a refresh, and onRefresh and onLoadMore call getHomeList and push the results into mAdapter. The
 * two tab rows, TabTop and boxTabCenter, are kept in step by index. Tapping a slot in either row
 * stores that slot's tag as the presenter's tabsId and reloads page 1.
 */
package com.yj.zbsdk.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.data.ZbTaskInfoImpl
import com.yj.zbsdk.data.zb_tabs.ZbTabsData
import com.yj.zbsdk.module.presenter.HomeMainPresenter
import com.yj.zbsdk.utils.DensityUtils
import com.yj.zbsdk.utils.ResUtils
import com.yj.zbsdk.view.HeaderAndFooterWrapper

import kotlinx.android.synthetic.main.zb_activity_home.*
import kotlinx.android.synthetic.main.zb_activity_home_top.view.*

/**
 * @describe: 众包首页
 */
class TaskHomeActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener,
    HomeMainPresenter.onTabsListener {

    // Starts empty. Rows come only from onNext callbacks, which replace the list on refresh and
    // append to it on load more.
    val mAdapter: ZB_TaskAllListAdapter by lazy {
        ZB_TaskAllListAdapter(
            this,
            arrayListOf()
        )
    }
    // Wraps mAdapter so mHeadView scrolls as the first item. Change notifications go to this
    // wrapper so that row positions allow for the header.
    val headerAndFooterWrapper: HeaderAndFooterWrapper by lazy {
        HeaderAndFooterWrapper(
            mAdapter
        )
    }
    // Inflated with no parent so it can be handed to the wrapper as a header. It holds mTopRv,
    // boxTabCenter and boxMarketing.
    val mHeadView: View by lazy {
        LayoutInflater.from(this).inflate(
            R.layout.zb_activity_home_top,
            null
        )
    }
    val mHomePresenter: HomeMainPresenter by lazy { HomeMainPresenter(this) }

    override fun onBindLayout() = R.layout.zb_activity_home
    override fun enableToolbar() = false
    override fun isStatusBarIsDark() = false
    override fun initView() {
        tvTitle.text = ADManager.getInstance().appTitle
        val layoutManager = LinearLayoutManager(this)
        mHeadView.mTopRv.layoutManager = GridLayoutManager(this, 3)
        //头部导航图标
        mHeadView.mTopRv.adapter = mHomePresenter.mTopAdapter
        headerAndFooterWrapper.addHeaderView(mHeadView)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = headerAndFooterWrapper
        // boxTabCenter needs at least as many children as TabTop. Every slot stays invisible until
        // onfinish fills it with a tab.
        for (i in 0 until TabTop.childCount) {
            TabTop.getChildAt(i).visibility = View.INVISIBLE
            mHeadView.boxTabCenter.getChildAt(i).visibility = View.INVISIBLE
        }
    }

    override fun initListener() {
        register()
        // Load more stays off while the list does not fill the screen.
        refresh.setEnableLoadMoreWhenContentNotFull(false)
        refresh.setOnLoadMoreListener(this)
        refresh.setOnRefreshListener(this)
        floatButton.setOnClickListener {
            SDKManager.get().openZbMyTaskList(
                floatButton.isRedDot, mHomePresenter.red_dot_appeal
            )
        }
        // Slot i in both rows shares one handler, so tapping it in either row selects the same
        // tab.
        for (i in 0 until TabTop.childCount) {
            TabTop.getChildAt(i).setOnClickListener { setTabClick(mHeadView, i) }
            mHeadView.boxTabCenter.getChildAt(i).setOnClickListener { setTabClick(mHeadView, i) }
        }
        btnBack.setOnClickListener { finish() }
        btnMyOrder.setOnClickListener {
            WebViewActivity.to(this, "客服", UrlsManager.getQaUrl())
        }
    }

    override fun initData() {
        mHomePresenter.getTaskTabsList(this)
    }


    // Resets every slot in both rows to the white background and normal text colour, then marks
    // the chosen index in both rows with the "on" background and blue text. The tab id is read
    // from the tag that onfinish set on the TabTop slot.
    fun setTabClick(view: View, index: Int) {
        for (i in 0 until TabTop.childCount) {
            TabTop.getChildAt(i).setBackgroundResource(R.drawable.zb_bg_5dp_white)
            view.boxTabCenter.getChildAt(i).setBackgroundResource(R.drawable.zb_bg_5dp_white)
            (TabTop.getChildAt(i) as TextView).setTextColor(ResUtils.getColor(R.color.zb_text))
            (view.boxTabCenter.getChildAt(i) as TextView).setTextColor(ResUtils.getColor(R.color.zb_text))
        }
        TabTop.getChildAt(index).setBackgroundResource(R.mipmap.zb_icon_home_tab_on)
        view.boxTabCenter.getChildAt(index).setBackgroundResource(R.mipmap.zb_icon_home_tab_on)

        (TabTop.getChildAt(index) as TextView).setTextColor(ResUtils.getColor(R.color.zb_blue))
        (view.boxTabCenter.getChildAt(index) as TextView).setTextColor(ResUtils.getColor(R.color.zb_blue))
        mHomePresenter.tabsId = TabTop.getChildAt(index).tag as Int
        // Cancels the pending tab list request so a reply for the old tab cannot arrive after the
        // switch; the refresh shows its indicator because isShow is true.
        MagicNet.cancel(UrlsManager.getTabTaskListUrl())
        onRefresh(refresh as RefreshLayout, true)
    }


    // Running sum of the vertical scroll deltas from the listener added in onfinish. It decides
    // when the pinned tab row appears.
    var rawY: Int = 0
    private fun register() {
        // Whenever "ZB_HOME_REFRESH_KEY" is posted, the list auto-refreshes. bind(this) ties the
        // registration to this activity.
        EventBus.get()
            .register("ZB_HOME_REFRESH_KEY", String(), object : EventBus.Callback<String> {
                override fun invoke(s: String) {
                    refresh.autoRefresh()
                }
            })
            .bind(this)
    }


    // Pull-to-refresh passes isShow false, while a tab tap passes true.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefresh(refreshLayout, false)
    }

    // With priority 0 the tabs sit in the pinned boxTabTop, shown only for more than one tab. The
    // list is then pushed down by the tab row's height plus 83dp, and the header's marketing and
    // centre tabs are hidden. With any other priority the tabs sit in the header, and the pinned
    // row appears only after the list scrolls past the header.
    override fun onfinish(data: ZbTabsData) {
        if (data.priority == 0) {
            if (data.tabs.size > 1) {
                boxTabTop.visibility = View.VISIBLE
                val mLayout = refresh.layoutParams as ViewGroup.MarginLayoutParams
                mLayout.topMargin = TabTop.height + DensityUtils.dp2px(83f)
                refresh.layoutParams = mLayout
            } else {
                boxTabTop.visibility = View.GONE
            }
            mHeadView.boxMarketing.visibility = View.GONE
            mHeadView.boxTabCenter.visibility = View.GONE
        } else {
            boxTabTop.visibility = View.GONE
            mHeadView.boxMarketing.visibility = View.VISIBLE
            if (data.tabs.size > 1) {
                mHeadView.boxTabCenter.visibility = View.VISIBLE
                //设置滑动监听
                mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Worked out on every scroll because the header's height is known only
                        // after layout. For example, with a 600px header and 50dp equal to 150px,
                        // the pinned row shows once rawY passes 450px.
                        val offsetDistance = mHeadView.height - DensityUtils.dp2px(50f)
                        rawY += dy
                        if (rawY > offsetDistance) {
                            boxTabTop.visibility = View.VISIBLE
                        } else {
                            boxTabTop.visibility = View.GONE
                        }
                    }
                })
            } else {
                mHeadView.boxTabCenter.visibility = View.GONE
            }
        }
        // Fills only as many slots as there are tabs. The tag holds the tab id that setTabClick
        // later reads back.
        for (i in data.tabs.indices) {
            val tabTops = TabTop.getChildAt(i) as TextView
            val tabCenter = mHeadView.boxTabCenter.getChildAt(i) as TextView
            tabTops.visibility = View.VISIBLE
            tabCenter.visibility = View.VISIBLE
            tabTops.text = data.tabs[i].name
            tabTops.tag = data.tabs[i].id
            tabCenter.text = data.tabs[i].name
            tabCenter.tag = data.tabs[i].id
        }
        // Starts on the first tab's list. autoRefresh sets off the refresh listener, which is
        // onRefresh.
        mHomePresenter.tabsId = data.tabs[0].id
        refresh.autoRefresh()
    }

    // Goes back to page 1 and clears the no-more-data state. Load more stays off while this page
    // loads, so a load-more cannot run against the old list. onNext replaces the rows and, when
    // isHave is false, marks that there is no more data. onEnd turns load more back on and ends
    // the refresh animation. The floating button's red dot is updated on every refresh.
    fun onRefresh(refreshLayout: RefreshLayout, isShow: Boolean) {
        refreshLayout.setNoMoreData(false)
        refreshLayout.setEnableLoadMore(false)
        mHomePresenter.page = 1
        mHomePresenter.getHomeList(isShow,
            object : HomeMainPresenter.onTaskListener {
                override fun onNext(data: ZbTaskInfoImpl, isHave: Boolean) {
                    mAdapter.setList(data.zbTaskInfoData.toMutableList())
                    headerAndFooterWrapper.notifyDataSetChanged()
                    if (!isHave) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore(true)
                    }
                }

                override fun onEnd() {
                    refresh.setEnableLoadMore(true)
                    refresh.finishRefresh()
                }
            })
        mHomePresenter.setRedDot(floatButton)
    }

    // Turns refresh off while a page loads so a reset to page 1 cannot overlap the append, and
    // onEnd turns it back on. page is not changed here.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.setEnableRefresh(false)
        mHomePresenter.getHomeList(false,
            object : HomeMainPresenter.onTaskListener {
                override fun onNext(data: ZbTaskInfoImpl, isHave: Boolean) {
                    // Appends to the current rows instead of replacing them.
                    mAdapter.addData(data.zbTaskInfoData.toMutableList())
                    headerAndFooterWrapper.notifyDataSetChanged()
                    if (isHave) {
                        refreshLayout.finishLoadMore(true)
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }

                override fun onEnd() {
                    refreshLayout.setEnableRefresh(true)
                    refreshLayout.finishLoadMore()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the presenter that the activity has ended.
        mHomePresenter.onDestroy()
    }
}
