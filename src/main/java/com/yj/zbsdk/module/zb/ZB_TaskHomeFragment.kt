/*
 * Runs the task home screen: a pull-to-refresh list of tasks, plus a banner with a countdown for a
 * task the user currently holds. Every refresh goes through getTips, whether it comes from
 * autoRefresh, a pull, or the ZB_HOME_REFRESH_KEY event. getTips runs a TaskManager chain of
 * ConditionCheckAction then PostInfoAction, asks for the held-task status, and then reloads page 1
 * into mAdapter. Load-more runs the same chain and appends the next page, with page as the cursor
 * the two paths share. Each path switches off the other's gesture while its request is in flight,
 * and the countdown's end posts the event that starts a new refresh.
 */
package com.yj.zbsdk.module.zb

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener
import com.yj.zbsdk.core.task.ConditionCheckAction
import com.yj.zbsdk.core.task.PostInfoAction
import com.yj.zbsdk.core.task.State
import com.yj.zbsdk.core.task.Task
import com.yj.zbsdk.core.task.TaskManager
import com.yj.zbsdk.core.task.TaskStepCallback
import com.yj.zbsdk.core.utils.DateUtils
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.ZbTaskInfo
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.data.zb_task.Zb_NewTaskData
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.presenter.ZB_TaskPresenter
import com.yj.zbsdk.utils.MyTimeAsyncTask

import org.json.JSONObject

class ZB_TaskHomeFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {

    companion object {

        /**
         * Held in the companion, so one listener is shared by all instances; the no-argument
         * newInstance leaves in place whatever listener was set before.
         */
        var listener: OnTaskListListener? = null

        @JvmStatic
        fun newInstance(): ZB_TaskHomeFragment {
            return ZB_TaskHomeFragment()
        }

        @JvmStatic
        fun newInstance(listener: OnTaskListListener): ZB_TaskHomeFragment {
            Companion.listener = listener
            return ZB_TaskHomeFragment()
        }

    }

    val mPresernter: ZB_TaskPresenter by lazy {
        // Built on first use from activity!!, so first access must happen while the fragment is
        // attached or it throws.
        ZB_TaskPresenter(activity!!)
    }

    /**
     * 倒计时
     */
    var mTimeAsyncTask: MyTimeAsyncTask? = null

    val mAdapter: ZB_TaskAllListAdapter by lazy {
        // Also needs an attached activity on first access. Item clicks open task details only for
        // ZbTaskInfoData items, passing the item id and the ORDER source; other item types are
        // ignored.
        ZB_TaskAllListAdapter(activity!!, ArrayList()).apply {
            listenr = (object : ZB_TaskAllListAdapter.OnClickListener {
                override fun <T> onClick(data: T, position: Int) {
                    if (data is ZbTaskInfoData) {
                        SDKManager.get().startZBaonTaskDetailsWithUI(data.id,OrderType.ORDER.source)
                    }
                }
            })
        }
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_home
    }

    override fun initView() {

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mAdapter
        }
    }

    override fun initData() {
        // autoRefresh shows the refresh indicator and fires the refresh callback, which here is
        // onRefresh and so getTips.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    override fun initListener() {
        // Dismissing only hides boxTips; the countdown keeps running and its end can still post a
        // refresh.
        requireView().findViewById<ImageView>(R.id.btnDismiss).setOnClickListener() {
            requireView().findViewById<LinearLayout>(R.id.boxTips).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.btnSearch).setOnClickListener() {
            ActivityStackManager.startActivity(ZB_SearchActivity::class.java)
        }
        // The four shortcut tiles only forward an OnClickType ID (0 to 3) to the shared listener;
        // with no listener set they do nothing.
        requireView().findViewById<FrameLayout>(R.id.btnTaskSearch).setOnClickListener {
            listener?.onClick(OnClickType.TASKSEARCH.ID)
        }
        requireView().findViewById<FrameLayout>(R.id.btnTaskSala).setOnClickListener {
            listener?.onClick(OnClickType.TASKZBSALA.ID)
        }
        requireView().findViewById<FrameLayout>(R.id.btnTaskDemo).setOnClickListener {
            listener?.onClick(OnClickType.TASKDEMO.ID)
        }
        requireView().findViewById<FrameLayout>(R.id.btnTaskGame).setOnClickListener {
            listener?.onClick(OnClickType.TASKGAME.ID)
        }
        // Load-more does not trigger while the list is too short to fill the view.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMoreWhenContentNotFull(
            false
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        requireView().findViewById<TextView>(R.id.btnMyOrder).setOnClickListener {
            ActivityStackManager.startActivity(ZB_MyOrderReceivingActivity::class.java, null)
        }
        register()
    }


    private fun register() {
        EventBus.get()
            .register<String>("ZB_HOME_REFRESH_KEY", "") {
                getTips()
            }
            .bind(this)
    }


    /**
     * Next page number for load-more: it starts at 1, becomes 2 after each successful refresh, and
     * goes up by one after each successful load-more.
     */
    var page = 1
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        TaskManager.begin("ZB_TASK_POST_INFO_HOME_LIST")
            .connect(ConditionCheckAction())
            .connect(PostInfoAction())
            .listen(object : TaskStepCallback<Boolean?, Boolean?>() {
                // The callback does not look at state or the skip flags; the list request goes out
                // whatever the chain reports.
                public override fun onCompleted(
                    task: Task<*>?,
                    start: Boolean?,
                    end: Boolean?,
                    state: State?,
                    isLastSkip: Boolean,
                    isSkip: Boolean
                ) {
                    // Refresh is disabled while the page request is in flight and re-enabled in
                    // onLoaded whether or not data came back.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                        .setEnableRefresh(false)
                    SDKManager.get()
                        .getZbTaskList(page, "", object : SDKManager.ZbTaskListListener {
                            override fun onLoaded(info: ZbTaskInfo?) {
                                // A null result ends the load as failed and leaves page unchanged,
                                // so the next load-more asks for the same page again.
                                if (info == null) {
                                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                        .finishLoadMore(false)
                                } else {
                                    mAdapter.addData(
                                        info.zbTaskInfoData.toMutableList()
                                    )
                                    // E.g. currentPage 2 of totalPage 5 keeps load-more open;
                                    // currentPage 5 of 5 marks the list as having no more data.
                                    if ((info.currentPage < info.totalPage)) {
                                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                            .finishLoadMore(true)
                                    } else {
                                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                            .finishLoadMoreWithNoMoreData()
                                    }
                                    // page advances only after a page has been appended, so it
                                    // always names the page after the last one shown.
                                    page++
                                }
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                    .setEnableRefresh(true)
                            }
                        })
                }
            })
            .create().start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer drives views of a fragment that is going away.
        mTimeAsyncTask?.cancel(true)
    }

    /**
     * 设置倒计时
     */
    fun startCountDown(count_down: Int) {
        // Any earlier countdown is cancelled before being replaced, so only one countdown writes
        // to the three time views.
        mTimeAsyncTask?.cancel(true)
        mTimeAsyncTask =
            MyTimeAsyncTask(count_down, object : MyTimeAsyncTask.onProgressListener {
                override fun onProgress(time: Int) {
                    val numberTime = DateUtils.getNumberTime(
                        time.toString(), DateUtils.FormatType.HHmmss
                    )
                    // Expects three colon-separated parts; e.g. "01:02:03" puts 01, 02 and 03 into
                    // tv_time_1, tv_time_2 and tv_time_3.
                    val list = numberTime.split(":")
                    requireView().findViewById<TextView>(R.id.tv_time_1).setText(list[0])
                    requireView().findViewById<TextView>(R.id.tv_time_2).setText(list[1])
                    requireView().findViewById<TextView>(R.id.tv_time_3).setText(list[2])
                }

                override fun onEnd() {
                    // Posting this key reruns getTips through the subscription in register, which
                    // refreshes the held-task status and page 1 of the list.
                    EventBus.get().post(
                        "ZB_HOME_REFRESH_KEY",
                        ""
                    )
                    requireView().findViewById<LinearLayout>(R.id.boxTips).visibility = View.GONE
                }
            })
    }

    /**
     * 获取提示信息
     */
    fun getTips() {
        TaskManager
            .begin("ZB_TASK_POST_INFO_TIPS") // 检查任务的可执行状态
            .connect(ConditionCheckAction()) // 发送日志信息
            .connect(PostInfoAction())
            .listen(object : TaskStepCallback<Boolean?, Boolean?>() {
                // As in onLoadMore, the chain's outcome is not checked before the status request
                // is sent.
                public override fun onCompleted(
                    task: Task<*>?,
                    start: Boolean?,
                    end: Boolean?,
                    state: State?,
                    isLastSkip: Boolean,
                    isSkip: Boolean
                ) {
                    // Asks for the held-task status with kind 0 and the ADManager token as the
                    // authorization header.
                    MagicNet.get(UrlsManager.getApplyStatusTask())
                        .param("kind", 0)
                        .addHeader("authorization", ADManager.getInstance().token)
                        .perform(object : SimpleCallback<String?>() {
                            override fun onResponse(response: SimpleResponse<String?, String?>) {
                                // The succeeded body is parsed as JSON and its "data" object is
                                // read into Zb_NewTaskData; a failed or unreadable answer reads as
                                // no held task.
                                val json = response.succeed().toString()
                                val zb_newTask =
                                    JSONObjectInUtils.getPublicFiled(
                                        JSONObjectInUtils.getData(json),
                                        Zb_NewTaskData::class.java
                                    )
                                // The banner shows only when a task is held and time is left; e.g.
                                // has true with count_down 0 hides it.
                                if (zb_newTask.has && zb_newTask.count_down > 0) {
                                    // Passes the held task's id to the adapter.
                                    mAdapter.taskIdIng = zb_newTask.task_id
                                    requireView().findViewById<LinearLayout>(R.id.boxTips)
                                        .visibility = View.VISIBLE
                                    // E.g. price 5 with is_coin 1 shows "5金币"; any other is_coin
                                    // value shows "5元".
                                    requireView().findViewById<TextView>(R.id.tvPrice)
                                        .setText("${zb_newTask.price}${getUnit(zb_newTask.is_coin)}")
                                    startCountDown(zb_newTask.count_down)
                                } else {
                                    requireView().findViewById<LinearLayout>(R.id.boxTips)
                                        .visibility = View.GONE
                                }

                                requireView().findViewById<LinearLayout>(R.id.boxTips)
                                    .setOnClickListener {
                                        // The banner click opens details for the task_id parsed
                                        // from this response, with the ORDER source.
                                        SDKManager.get()
                                            .startZBaonTaskDetailsWithUI(zb_newTask.task_id,OrderType.ORDER.source)
                                    }

                                // Each refresh restarts paging: page 1 is fetched here, then page
                                // becomes 2 once it arrives, so the next load-more asks for the
                                // following page.
                                // Load-more stays off until this first page arrives, so the two
                                // requests never interleave on page or on the adapter list.
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                    .setEnableLoadMore(false)
                                SDKManager.get()
                                    .getZbTaskList(1, "", object :
                                        SDKManager.ZbTaskListListener {
                                        override fun onLoaded(info: ZbTaskInfo?) {
                                            if (info != null) {
                                                // setList replaces the whole adapter list, whereas
                                                // onLoadMore appends with addData.
                                                mAdapter.setList(info.zbTaskInfoData.toMutableList())
                                                // Only the last-page case is marked here; e.g.
                                                // totalPage 1 marks no more data at once.
                                                if ((info.currentPage < info.totalPage).not()) {
                                                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                                        .finishLoadMoreWithNoMoreData()
                                                }
                                                page = 1
                                                page++
                                            }
                                            // Load-more is re-enabled and the refresh finished
                                            // even when info is null, so the indicator does not
                                            // stay spinning after an empty answer.
                                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                                .setEnableLoadMore(true)
                                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                                .finishRefresh()
                                        }
                                    })
                            }

                            // A failed status request ends the refresh without loading the list;
                            // load-more is not switched off on this path, so it keeps its earlier
                            // state.
                            override fun onException(e: Exception?) {
                                super.onException(e)
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                    .finishRefresh()
                            }
                        })
                }
            })
            .create().start()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh and autoRefresh both go through getTips, so the list reloads only after
        // the held-task status request succeeds.
        getTips()
    }

    /**
     * IDs sent to OnTaskListListener.onClick by the four shortcut tiles.
     */
    enum class OnClickType(val ID: Int) {
        TASKSEARCH(0), TASKZBSALA(1), TASKDEMO(2), TASKGAME(3)
    }

    /**
     * Host-side receiver for shortcut tile clicks, set through newInstance(listener) and stored in
     * the companion.
     */
    interface OnTaskListListener {
        fun onClick(type: Int)
    }

    /**
     * 解绑
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mTimeAsyncTask?.cancel(true)
        // Removes the task chains by the same keys passed to TaskManager.begin in getTips and
        // onLoadMore.
        TaskManager.removeTask("ZB_TASK_POST_INFO_TIPS");
        TaskManager.removeTask("ZB_TASK_POST_INFO_HOME_LIST");
    }

    fun getUnit(is_coin: Int): String {
        // Only 1 selects 金币; 0 or any other value selects 元.
        return if (is_coin == 1) "金币" else "元"
    }

}
