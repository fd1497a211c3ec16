/*
 * Drives a home screen's data. It loads the tab list through the TaskManager pipeline, pages
 * through one tab's task list, refreshes the pinned recommended tasks into mTopAdapter, and
 * fetches unread-badge state. Every MagicNet request carries the token from ADManager and device
 * info from DataManager. Paging state lives in page and tabsId, which the caller sets before
 * calling getHomeList. onDestroy cancels the requests by URL and removes the named task.
 */
package com.yj.zbsdk.module.presenter

import android.content.Context

import com.yj.zbsdk.DataManager
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_TopTaskAdapter
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.task.GetTabsAction
import com.yj.zbsdk.core.task.State
import com.yj.zbsdk.core.task.Task
import com.yj.zbsdk.core.task.TaskManager
import com.yj.zbsdk.core.task.TaskStepCallback
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.data.ZbTaskInfoImpl
import com.yj.zbsdk.data.zb_tabs.ZbTabsData
import com.yj.zbsdk.data.zb_tabs.ZbTaskRedDotData
import com.yj.zbsdk.view.FloatFrameLayout

import org.json.JSONObject

class HomeMainPresenter(private val context: Context) {

    /**
     * Created lazily with an empty list and filled by the recommend request in getHomeList.
     */
    val mTopAdapter by lazy { ZB_TopTaskAdapter(context, ArrayList<ZbTaskInfoData>())}
    /**
     * Next page to request. It starts at 1 and only advances after a successful response, and
     * nothing in this class resets it.
     */
    var page = 1

    /**
     * 获取tab
     */
    fun getTaskTabsList(listener: onTabsListener) {

        // onDestroy reuses this task name to remove the task. The callback is typed String in and
        // ZbTabsData out.
        TaskManager
                .begin("ZB_TASK_GET_LIST")
                .connect(GetTabsAction())
                .listen(object : TaskStepCallback<String?, ZbTabsData?>() {
                    override fun onCompleted(task: Task<*>?, start: String?, end: ZbTabsData?, state: State?, isLastSkip: Boolean, isSkip: Boolean) {
                        // end is force-unwrapped, so a null result throws NullPointerException
                        // instead of reaching the listener.
                        listener.onfinish(end!!)
                    }
                })
                .create()
                .start()
    }

    /**
     * 获取Tab的数据
     */
    var tabsId = 0
    /**
     * isShow is passed to SimpleCallback together with the "加载中" message. Each call also
     * re-requests the pinned tasks.
     */
    fun getHomeList(isShow: Boolean, listener: onTaskListener) {
        // Tagged with its own URL, the same key onDestroy cancels with.
        MagicNet.get(UrlsManager.getTabTaskListUrl())
                .tag(UrlsManager.getTabTaskListUrl())
                .addHeader("authorization", ADManager.getInstance().token)
                .param("page", page)
                .param("id", tabsId)
                .param("system_info", DataManager.getInstance().postDeviceInfo)
                .perform(object : SimpleCallback<String>(context, isShow, "加载中") {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        val data = JSONObject(response.succeed())
                        val info = ZbTaskInfoImpl(data.optJSONObject("data"))
                        // More pages exist while currentPage < totalPage. For example, page 2 of 3
                        // gives true and page 3 of 3 gives false.
                        val isHave = info.currentPage < info.totalPage
                        listener.onNext(info, isHave)
                        // Incremented after onNext, so the listener still sees the old page value
                        // during the callback.
                        page ++
                    }

                    // Forwarded to the listener after SimpleCallback's own onEnd has run.
                    override fun onEnd() {
                        super.onEnd()
                        listener.onEnd()
                    }
                })

        //加载置顶任务
        MagicNet.get(UrlsManager.getRecommend6Url())
                .addHeader("authorization", ADManager.getInstance().token)
                .param("system_info", DataManager.getInstance().postDeviceInfo)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        val b = JSONObject(response.succeed())
                        val data = b.optJSONObject("data")
                        // A missing data or tasks node gives a null array, which is passed to
                        // getArrayList unchanged.
                        val array = data?.optJSONArray("tasks")
                        val list = JSONObjectInUtils.getArrayList(array, ZbTaskInfoData::class.java)
                        // Replaces the pinned list on each call rather than appending to it.
                        mTopAdapter.setList(list)
                    }
                })
    }

    fun setRedDot(floatButton: FloatFrameLayout) {
        MagicNet.get(UrlsManager.getRemindUrl())
                .addHeader("authorization", ADManager.getInstance().token)
                .param("system_info", DataManager.getInstance().postDeviceInfo)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        val b = JSONObject(response.succeed())
                        val data = b.optJSONObject("data")
                        val zbData = JSONObjectInUtils.getPublicFiled(data, ZbTaskRedDotData::class.java)
                        // Stored on the presenter for callers to read. Only the unpass value
                        // reaches the float button.
                        red_dot_appeal = zbData.appeal //false 无未读申诉      true 有未读申诉
                        floatButton.setNumVisible(zbData.unpass)
                    }
                })
    }

    var red_dot_appeal = false

    fun onDestroy() {
        MagicNet.cancel(UrlsManager.getTabTaskListUrl())
        MagicNet.cancel(UrlsManager.getRecommend6Url())
        MagicNet.cancel(UrlsManager.getRemindUrl())
        // Same task name as the one begun in getTaskTabsList.
        TaskManager.removeTask("ZB_TASK_GET_LIST")
    }

    interface onTabsListener {
        fun onfinish(data: ZbTabsData)
    }

    interface onTaskListener {
        fun onNext(data: ZbTaskInfoImpl, isHave: Boolean)
        fun onEnd()
    }

}
