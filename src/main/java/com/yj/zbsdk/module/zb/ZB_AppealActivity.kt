/*
 * Shows a searchable, paged list of the user's appeals. onRefresh requests page 1 and replaces the
 * adapter contents. onLoadMore requests the page held in `page` and appends the results. Both
 * requests read the shared task_no, which follows the search box on every edit, and both update
 * `page`. A refresh runs on start, on the Enter key, on the query button and whenever
 * ZB_LIST_REFRESH_KEY is posted. Both requests carry the list URL as their tag, so onDestroy can
 * cancel whichever is still pending.
 */
package com.yj.zbsdk.module.zb

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_AppealAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.data.zb_appeal.TaskTypeDTO
import com.yj.zbsdk.data.zb_appeal.Zb_AppealData

import kotlinx.android.synthetic.main.zb_activity_appeal.*

import org.json.JSONObject

class ZB_AppealActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Starts empty; onRefresh replaces its data and onLoadMore appends to it.
     */
    val mAdapter = ZB_AppealAdapter(this@ZB_AppealActivity, mutableListOf<Zb_AppealData>())
    /**
     * Next page for load-more to request: 2 after a successful refresh, then incremented by each
     * successful load-more.
     */
    var page: Int = 1
    /**
     * Mirrors the search box text; an empty box sends an empty task_no.
     */
    var task_no: String = ""
    override fun onBindLayout(): Int = R.layout.zb_activity_appeal
    override fun initView() {
        mRecyclerView.adapter = mAdapter
    }

    override fun initListener() {
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setOnLoadMoreListener(this@ZB_AppealActivity)
        mRefreshLayout.setOnRefreshListener(this@ZB_AppealActivity)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Changing the text triggers no request; the new filter applies only to the next
                // refresh or load-more.
                task_no = s.toString()
                btnCancel.setVisibility(if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE)
            }
        })
        btnCancel.setOnClickListener {
            // Clearing the box resets task_no through the watcher above, but the list is not
            // reloaded until the next refresh.
            etSearch.setText("")
        }
        etSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Both key down and key up arrive for one press; reacting only to ACTION_UP gives
                // one refresh per press, and returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    // 回车键事件
                    mRefreshLayout.autoRefresh()
                    return true
                }
                return false
            }

        })
        btnQueary.setOnClickListener {
            // Only the button requires text; Enter with an empty box still refreshes, with an
            // empty task_no.
            if (TextUtils.isEmpty(etSearch.text.toString())) {
                ToastUtil.showToast("请输入任务编号进行搜索")
                return@setOnClickListener
            }
            mRefreshLayout.autoRefresh()
        }
    }

    override fun initData() {
        register()
        // The event subscription is registered before the first load.
        mRefreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        MagicNet.get(UrlsManager.getappealList())
            .tag(UrlsManager.getappealList()).addHeader("authorization", ADManager.getInstance().token)
            .param("page", page)
            .param("task_no", task_no)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String?>) {
                    val result = response.succeed()?.toString()
                    // A missing body ends load-more as failed and leaves `page` unchanged, so the
                    // next attempt asks for the same page.
                    if (result == null) {
                        mRefreshLayout.finishLoadMore(false)
                        return
                    }
                    val resultObj = JSONObject(result)
                    val currentPage = resultObj.optInt("currentPage")
                    val totalPage = resultObj.optInt("totalPage")
                    // After the list is parsed, each item's task_task_type is set from the object
                    // at the same index of the same data array.
                    val list = JSONObjectInUtils.getArrayList(resultObj.optJSONArray("data"), Zb_AppealData::class.java)
                    val size = list.size
                    for (i in 0 until size) {
                        list[i].task_task_type =
                            JSONObjectInUtils.getPublicFiled(resultObj.optJSONArray("data")?.optJSONObject(i)?.optJSONObject("task_task_type"), TaskTypeDTO::class.java)
                    }
                    mAdapter.addData(list)
                    // E.g. currentPage 2 of totalPage 3 allows more loading; 3 of 3 stops it; if
                    // both fields are missing, optInt gives 0 and 0 < 0 is false, so loading
                    // stops.
                    if (currentPage < totalPage) {
                        mRefreshLayout.finishLoadMore(true)
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // `page` advances only after a response has been parsed and added.
                    page += 1
                }

                override fun onException(e: Exception?) {
                    super.onException(e)
                    mRefreshLayout.finishLoadMore(false)
                }

            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more is disabled while a refresh runs so the two requests do not overlap; every
        // refresh outcome turns it back on.
        mRefreshLayout.setEnableLoadMore(false)
        MagicNet.get(UrlsManager.getappealList())
            .tag(UrlsManager.getappealList())
            .addHeader("authorization", ADManager.getInstance().token)
            .param("page", 1)
            .param("task_no", task_no)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String?>) {
                    val result = response.succeed()?.toString()
                    if (result == null) {
                        mRefreshLayout.setEnableLoadMore(true)
                        mRefreshLayout.finishRefresh()
                        return
                    }
                    val resultObj = JSONObject(result)
                    val currentPage = resultObj.optInt("currentPage")
                    val totalPage = resultObj.optInt("totalPage")
                    val list = JSONObjectInUtils.getArrayList(resultObj.optJSONArray("data"), Zb_AppealData::class.java)
                    val size = list.size
                    for (i in 0 until size) {
                        list[i].task_task_type =
                            JSONObjectInUtils.getPublicFiled(resultObj.optJSONArray("data")?.optJSONObject(i)?.optJSONObject("task_task_type"), TaskTypeDTO::class.java)
                    }
                    mAdapter.setList(list)
                    // When the first page is also the last, e.g. currentPage 1 and totalPage 1,
                    // further load-more attempts are marked as having no more data.
                    if (currentPage >= totalPage) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // After the reset and increment, `page` is 2, so the next load-more fetches
                    // the second page.
                    page = 1
                    page += 1
                    mRefreshLayout.setEnableLoadMore(true)
                    mRefreshLayout.finishRefresh()
                }

                override fun onException(e: Exception?) {
                    super.onException(e)
                    mRefreshLayout.setEnableLoadMore(true)
                    mRefreshLayout.finishRefresh()
                }
            })
    }

    fun register() {
        // Any post on this key, such as the one sent after a successful appeal submission, reloads
        // from page 1; the registration is bound to this activity.
        EventBus.get().register("ZB_LIST_REFRESH_KEY", String()) {
            mRefreshLayout.autoRefresh()
        }.bind(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both list requests share this tag, so one call cancels either of them.
        MagicNet.cancel(UrlsManager.getappealList())
    }
}
