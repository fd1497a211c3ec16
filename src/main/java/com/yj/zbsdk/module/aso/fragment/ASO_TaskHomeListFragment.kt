/*
 * Shows a paginated list of ASO tasks in a RecyclerView with pull-to-refresh and load-more. Each
 * refresh or load-more first runs a TaskManager chain named "ZB_TASK_POST_INFO_HOME_LIST" (a
 * condition check, then a post-info action). When that chain calls onCompleted, the fragment
 * requests a page from SDKManager, without checking the chain's state or result values. The
 * adapter and the page counter are shared between both paths: refresh replaces the list from page
 * 1, and load-more appends the page that page points to. An EventBus key also triggers a refresh,
 * and tapping an item opens its detail screen.
 */
package com.yj.zbsdk.module.aso.fragment

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener
import com.yj.zbsdk.core.task.ConditionCheckAction
import com.yj.zbsdk.core.task.PostInfoAction
import com.yj.zbsdk.core.task.State
import com.yj.zbsdk.core.task.Task
import com.yj.zbsdk.core.task.TaskManager
import com.yj.zbsdk.core.task.TaskStepCallback
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.data.aso_home.AsoTaskInfo
import com.yj.zbsdk.data.aso_home.AsoTaskInfoData
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.presenter.ZB_TaskPresenter
import kotlinx.android.synthetic.main.zb_aso_fragment_home_list.*
import kotlin.jvm.JvmStatic

class ASO_TaskHomeListFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Built lazily from the host activity, so the first access throws if the fragment is not
     * attached.
     */
    val mPresernter by lazy {
        ZB_TaskPresenter(
            activity!!
        )
    }

    /**
     * Starts empty. A click casts the item to AsoTaskInfoData and opens its details with the ORDER
     * source, so any other item type would throw ClassCastException.
     */
    val mAdapter: ZB_TaskAllListAdapter by lazy {
        ZB_TaskAllListAdapter(activity!!, mutableListOf<Any>()).apply {
            listenr = (object : ZB_TaskAllListAdapter.OnClickListener {
                override fun <T> onClick(data: T, position: Int) {
                    val bean = data as AsoTaskInfoData
                    SDKManager.get().startAsoTaskDetailsWithUI(bean.id, OrderType.ORDER.source)
                }
            })
        }
    }

    /**
     * This is the next page that load-more will request. A refresh leaves it at 2, and each
     * non-null load-more response moves it up by one.
     */
    var page: Int = 1

    override fun onBindLayout(): Int = R.layout.zb_aso_fragment_home_list

    override fun initView() {
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        // The first load goes through the refresh path, so onRefresh fills the list instead of a
        // separate initial request.
        refresh.autoRefresh()
    }

    override fun initListener() {
        // Load-more stays inactive until the items fill the visible area.
        refresh.setEnableLoadMoreWhenContentNotFull(false)
        refresh.setOnLoadMoreListener(this)
        refresh.setOnRefreshListener(this)
        register()
    }

    /**
     * Any event posted under "ZB_HOME_REFRESH_KEY" reloads the list from page 1. The subscription
     * is bound to this fragment through bind(this).
     */
    private fun register() {
        EventBus.get()
            .register("ZB_HOME_REFRESH_KEY", String(), object : EventBus.Callback<String> {
                override fun invoke(t: String) {
                    refresh.autoRefresh()
                }
            }).bind(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        TaskManager.begin("ZB_TASK_POST_INFO_HOME_LIST")
            .connect(ConditionCheckAction())
            .connect(PostInfoAction())
            .listen(object : TaskStepCallback<Boolean, Boolean>() {
                override fun onCompleted(
                    cell: Task<*>,
                    t: Boolean?,
                    e: Boolean?,
                    state: State,
                    isLast: Boolean,
                    isLastSkip: Boolean
                ) {
                    // Refresh is turned off while a page is appended, so a reset cannot interleave
                    // with the append. It is turned back on after onLoaded in every case.
                    refreshLayout.setEnableRefresh(false)
                    SDKManager.get().getAsoTaskList(page, "",
                        object : SDKManager.AsoTaskListListener {
                            override fun onLoaded(info: AsoTaskInfo?) {
                                run {
                                    if (info == null) {
                                        refreshLayout.finishLoadMore(false)
                                        return@run
                                    }
                                    mAdapter.addData(info.zbTaskInfoData.toMutableList())
                                    // For example, currentPage 2 of totalPage 3 finishes normally
                                    // and allows another load, while 3 of 3 shows the no-more-data
                                    // state.
                                    if (info.currentPage < info.totalPage) {
                                        refreshLayout.finishLoadMore(true)
                                    } else {
                                        refreshLayout.finishLoadMoreWithNoMoreData()
                                    }
                                    // The counter only advances on a non-null response, so after a
                                    // failure a retry asks for the same page.
                                    page++
                                }
                                refreshLayout.setEnableRefresh(true)
                            }
                        })

                }

            })
            .create()
            .start()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        TaskManager.begin("ZB_TASK_POST_INFO_HOME_LIST")
            .connect(ConditionCheckAction())
            .connect(PostInfoAction())
            .listen(object : TaskStepCallback<Boolean, Boolean>() {
                override fun onCompleted(
                    cell: Task<*>,
                    t: Boolean?,
                    e: Boolean?,
                    state: State,
                    isLast: Boolean,
                    isLastSkip: Boolean
                ) {
                    // Load-more is turned off during a refresh, so an append cannot land on a list
                    // that is being replaced.
                    refreshLayout.setEnableLoadMore(false)
                    // A refresh always requests page 1, and setList replaces the whole list.
                    SDKManager.get().getAsoTaskList(1, "",
                        object : SDKManager.AsoTaskListListener {
                            override fun onLoaded(info: AsoTaskInfo?) {
                                run {
                                    if (info == null) {
                                        return@run
                                    }
                                    mAdapter.setList(info.zbTaskInfoData.toMutableList())
                                    // If the first page is already the last, load-more is closed
                                    // off right away.
                                    if (info.currentPage >= info.totalPage) {
                                        refreshLayout.finishLoadMoreWithNoMoreData()
                                    }
                                    page = 1
                                    // After a refresh page ends at 2, so the next load-more
                                    // requests the second page.
                                    page++
                                }
                                // These run even when info is null, so load-more is restored and
                                // the refresh indicator always stops.
                                refreshLayout.setEnableLoadMore(true)
                                refreshLayout.finishRefresh()
                            }
                        })
                }

            })
            .create()
            .start()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the chain registered under the shared name when the fragment is destroyed.
        TaskManager.removeTask("ZB_TASK_POST_INFO_HOME_LIST")
    }

    interface OnTaskListListener {
        fun onClick(type: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ASO_TaskHomeListFragment {
            return ASO_TaskHomeListFragment()
        }
    }

    /**
     * Returns one unit label when is_coin is 1 and the other label for any other value.
     */
    fun getUnit(is_coin: Int): String {
        val unit = if (is_coin == 1) {
            "金币"
        } else {
            "元"
        }

        return unit
    }

    override fun isLazyLoad(): Boolean = true

}
