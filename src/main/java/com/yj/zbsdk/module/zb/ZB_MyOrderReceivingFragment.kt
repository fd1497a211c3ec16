/*
 * Shows a paged list of the user's accepted tasks, filtered by a status string taken from the
 * fragment arguments. initData wires the refresh layout to this fragment and starts an automatic
 * refresh. onRefresh reloads page 1 and replaces the list, while onLoadMore appends the next page.
 * Both share the page counter, which after each successful load holds the next page to fetch, and
 * each mode disables the other while its request runs. Tapping a row either gives up the task
 * after confirmation and then posts the list-refresh event that register listens for, or opens a
 * details screen chosen by task kind.
 */
package com.yj.zbsdk.module.zb

import android.os.Bundle
import android.view.View
import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_MyTaskListAdapter
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.dialog.NoticeDialog
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener
import com.yj.zbsdk.core.task.TaskManager
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.sp.SPUtils
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskInfo
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.presenter.ZB_MyOrderReceivingPresenter
import kotlinx.android.synthetic.main.zb_fragment_zb_my_order_receiving.*

/*
    接单模块-我的订单-订单列表
 */
class ZB_MyOrderReceivingFragment : BaseFragment(),OnLoadMoreListener,OnRefreshListener{
    companion object{
        @JvmStatic
        fun newInstance(status: String): ZB_MyOrderReceivingFragment {
            val fragment = ZB_MyOrderReceivingFragment()
            val args = Bundle()
            args.putString("status", status)
            fragment.setArguments(args)
            return fragment
        }

    }

    override fun onBindLayout(): Int = R.layout.zb_fragment_zb_my_order_receiving

    override fun initData(){
        // Load-more is never triggered while the rows do not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
        mRecyclerView.adapter = mAdapter
        // This starts the refresh listener, so the first page is loaded through onRefresh.
        mRefreshLayout.autoRefresh()
        register()
    }

    /**
     * 收到列表刷新事件时刷新列表
     */
    fun register(){
        // Every post of this key, including the one sent after giving up a task, reloads page 1,
        // and bind ties the subscription to this fragment.
        EventBus.get().register("ZB_LIST_REFRESH_KEY", String(), object :EventBus.Callback<String>{
            override fun invoke(doMain: String) {
                onRefresh(mRefreshLayout)
            }
        }).bind(this)
    }


    val mAdapter by lazy {
        // The adapter is built on first access with an empty list, and the !! throws if the
        // fragment has no activity by then.
        ZB_MyTaskListAdapter(activity!!,mutableListOf()).apply {
            listener = (object :ZB_MyTaskListAdapter.OnClickListener{
                override fun <T> onClick(view: View, item: T, position: Int) {
                    val data = item as ZbMyTaskData
                    if (view.id == R.id.btnGiveUp){
                        NoticeDialog.builder(context)
                            .addTitle("温馨提示")
                            .addDesc("确认放弃该任务么？")
                            .addConfirmListener("确定",object :NoticeDialog.DialogConfrimListener{
                                override fun onConfirm() {
                                    mPresenter.GiveUpTask(data.id,object :ZB_MyOrderReceivingPresenter.OnCommplishListening{
                                        override fun onFinsh() {
                                            // After a successful give-up, -1L is written under the
                                            // key built from "aso_install_time_" plus the task id,
                                            // and then the list is reloaded.
                                            SPUtils.getInstance().put("aso_install_time_" + data.id, -1L)
                                            EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                                        }
                                    })
                                }
                            }).show()
                    }else{
                        // Only task_kind "1" and "2" open a screen, and any other value makes the
                        // tap do nothing.
                        if (data.task_kind == "1"){
                            SDKManager.get().startZBaonTaskDetailsWithUI(data.id, OrderType.MYORDER.source)
                        }
                        if (data.task_kind == "2"){
                            SDKManager.get().startAsoTaskDetailsWithUI(data.id, OrderType.MYORDER.source)
                        }
                    }
                }
            })
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Refresh is blocked while loading more, so the two requests cannot interleave their
        // writes to the list and to page.
        refreshLayout.setEnableRefresh(false)
        SDKManager.get().getZbMyTaskList(page,status,object :SDKManager.ZbMyTaskListListener{
            override fun onLoaded(info: ZbMyTaskInfo?) {
                // A null result counts as a failure and leaves page unchanged, so the next
                // load-more asks for the same page again.
                if (info == null){
                    refreshLayout.finishLoadMore(false)
                }else{
                    mAdapter.addData(info.zbMyTaskData)
                    // For example, currentPage 2 of totalPage 3 allows another load, while 3 of 3
                    // marks the end of the data.
                    if (info.currentPage < info.totalPage){
                        refreshLayout.finishLoadMore(true)
                    }else{
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    page ++
                }
                refreshLayout.setEnableRefresh(true)

            }

        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.setEnableLoadMore(false)
        SDKManager.get().getZbMyTaskList(1,status,object :SDKManager.ZbMyTaskListListener{
            override fun onLoaded(info: ZbMyTaskInfo?) {
                if (info != null){
                    mAdapter.setList(info.zbMyTaskData)
                    // If the first page is already the last, load-more is ended right away.
                    if (info.currentPage >= info.totalPage){
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // After a refresh, page ends at 2, so the following onLoadMore requests page
                    // 2.
                    page = 1
                    page ++
                }
                // Load-more is re-enabled and the refresh finished even when info is null.
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.finishRefresh()
            }

        })
    }
    val status by lazy {
        // This is null when the fragment was created without arguments rather than through
        // newInstance.
        arguments?.getString("status")
    }
    var page :Int = 1
    val mPresenter by lazy {
        ZB_MyOrderReceivingPresenter(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending list task and cancels any request to the list URL when the fragment is
        // destroyed.
        TaskManager.removeTask("GET_ZB_MY_TASK_LIST")
        MagicNet.cancel(UrlsManager.getZbMyTaskListUrl())
    }

    override fun isLazyLoad(): Boolean = true

}
