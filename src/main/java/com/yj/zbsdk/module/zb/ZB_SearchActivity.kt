/*
 * Provides a search screen that keeps a history of search terms in ACache and shows matching tasks
 * in a paged list. A search from the button, the Enter key or a history chip sets keyWords and
 * calls autoRefresh. Its onRefresh fetches page 1 through SDKManager and replaces the adapter's
 * list, and onLoadMore then appends the page held in page. History lives in mHistoryList, saved as
 * a JSON array string under the class's canonical name, and initView redraws its chips whenever
 * that list changes. Refresh and load-more each disable the other until their callback returns.
 */
package com.yj.zbsdk.module.zb

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener
import com.yj.zbsdk.core.smartrefresh.util.DensityUtil
import com.yj.zbsdk.core.task.TaskManager
import com.yj.zbsdk.core.utils.LogUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.data.ZbTaskInfo
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.utils.ACache
import com.yj.zbsdk.utils.ResUtils
import com.yj.zbsdk.view.FlowLayout

import kotlinx.android.synthetic.main.zb_activity_search.*

import org.json.JSONArray

class ZB_SearchActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    val aACache: ACache by lazy { ACache.get(this) }
    /**
     * Filled on first access from the cached JSON array; a missing or empty cache entry gives an
     * empty list.
     */
    val mHistoryList: MutableList<String> by lazy {
        mutableListOf<String>().apply {
            val asString = aACache.getAsString(ZB_SearchActivity::class.java.canonicalName)
            if (!TextUtils.isEmpty(asString)) {
                val json = JSONArray(asString)
                for (i in 0 until json.length()) {
                    this.add(json.getString(i))
                }
            }
        }
    }
    /**
     * The adapter starts empty. A click opens task details only when the clicked item is a
     * ZbTaskInfoData, passing its id and OrderType.ORDER.source; other item types are ignored.
     */
    val mAdapter by lazy { ZB_TaskAllListAdapter(this, mutableListOf()).apply {
        listenr = (object : ZB_TaskAllListAdapter.OnClickListener {
            override fun <T> onClick(data: T, position: Int) {
                if (data is ZbTaskInfoData) {
                    SDKManager.get().startZBaonTaskDetailsWithUI(data.id,OrderType.ORDER.source)
                }
            }
        })
    } }
    /**
     * Number of the next page load-more will request; set to 2 after a successful refresh and
     * advanced only on a successful load-more.
     */
    var page: Int = 1
    /**
     * The term sent by refresh and load-more; it changes only on a search or chip click, so typing
     * alone does not alter later queries.
     */
    var keyWords: String = ""

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_search
    }

    /**
     * Rebuilds every history chip from mHistoryList, so it must run again after each change to
     * that list; all chips share one LayoutParams instance.
     */
    override fun initView() {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            0, DensityUtil.dp2px(15F),
            DensityUtil.dp2px(15F), 0
        )
        flowLayout.removeAllViews()
        for (i in mHistoryList.indices) {
            val tv = TextView(this@ZB_SearchActivity)
            tv.textSize = 14F
            tv.setPadding(
                DensityUtil.dp2px(10F), DensityUtil.dp2px(8F),
                DensityUtil.dp2px(10F), DensityUtil.dp2px(8F)
            )
            tv.text = mHistoryList[i]
            tv.maxEms = 10
            tv.setSingleLine()
            tv.setBackgroundResource(R.drawable.zb_bg_25dp_white)
            tv.setTextColor(ResUtils.getColor(R.color.zb_black))
            tv.layoutParams = params
            // A chip click searches directly without going through searchData, so it does not
            // reorder or save history.
            tv.setOnClickListener {
                keyWords = mHistoryList[i]
                etSearch.setText(keyWords)
                mRefreshLayout.autoRefresh()
            }
            flowLayout.addView(tv, params)
        }
    }

    override fun initListener() {
        // Load-more stays off while the results do not fill the list.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
        btnDel.setOnClickListener {
            aACache.remove(ZB_SearchActivity::class.java.canonicalName)
            mHistoryList.clear()
            initView()
        }
        btnMyBack.setOnClickListener {
            finish()
        }
        btnCancel.setOnClickListener {
            etSearch.setText("")
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Clearing the box hides the result list; it becomes visible again only when a refresh
            // or load-more callback arrives.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    mRefreshLayout.visibility = View.GONE
                }
                btnCancel.visibility =
                    if (!TextUtils.isEmpty(s.toString())) View.VISIBLE else View.GONE
            }
        })
        // Only the Enter key's ACTION_UP starts a search and is consumed; the ACTION_DOWN event
        // passes through.
        etSearch.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                searchData()
                return@setOnKeyListener true
            }
            false
        }
        btnSearch.setOnClickListener {
            searchData()
        }
    }

    /**
     * Empty input shows a toast and leaves history and results untouched. Example: with history
     * [a, b], searching b gives [b, a]; searching c then gives [b, a, c], since new terms are
     * appended at the end.
     */
    fun searchData() {
        if (TextUtils.isEmpty(etSearch.text.toString())) {
            ToastUtil.showToast("请输入搜索内容！")
            return
        }
        val result: String? =
            mHistoryList.filter { it == etSearch.text.toString() }.lastOrNull()
        if (!TextUtils.isEmpty(result)) {
            // Move an already saved term to the front instead of overwriting the first entry
            mHistoryList.remove(result!!)
            mHistoryList.add(0, result)
        } else {
            mHistoryList.add(etSearch.text.toString())
        }
        // The whole list is rewritten to the cache on each search, replacing the previous entry.
        val k = JSONArray()
        for (i in mHistoryList.indices) {
            k.put(mHistoryList[i])
        }
        aACache.put(ZB_SearchActivity::class.java.canonicalName, k.toString())
        initView()
        keyWords = etSearch.text.toString()
        mRefreshLayout.autoRefresh()
    }

    override fun initData() {
        mRecyclerView.adapter = mAdapter
    }


    /**
     * Refresh is disabled while a page loads. Example: after a refresh page is 2; a reply with
     * currentPage 2 of totalPage 3 appends rows and sets page to 3; the next reply, 3 of 3, marks
     * no more data and sets page to 4.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mRefreshLayout.setEnableRefresh(false)
        SDKManager.get().getZbTaskList(page, keyWords, object : SDKManager.ZbTaskListListener {
            override fun onLoaded(info: ZbTaskInfo?) {
                mRefreshLayout.visibility = View.VISIBLE
                // A null reply fails the load without advancing page, so the next load-more
                // retries the same page.
                if (info == null) {
                    mRefreshLayout.finishLoadMore(false)
                } else {
                    mAdapter.addData(info.zbTaskInfoData.toMutableList())
                    if (info.currentPage < info.totalPage) {
                        mRefreshLayout.finishLoadMore(true)
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    page++
                }
                mRefreshLayout.setEnableRefresh(true)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A successful refresh leaves page at 2, so the next load-more requests page 2.
        // Load-more is blocked until the first page returns.
        mRefreshLayout.setEnableLoadMore(false)
        LogUtils.e("onRefresh", "$page ==0.0== $keyWords")
        SDKManager.get().getZbTaskList(1, keyWords, object : SDKManager.ZbTaskListListener {
            override fun onLoaded(info: ZbTaskInfo?) {
                mRefreshLayout.visibility = View.VISIBLE
                // A null reply keeps the current list and page, but load-more is still re-enabled
                // and the refresh is finished.
                if (info != null) {
                    mAdapter.setList(info.zbTaskInfoData.toMutableList())
                    // When the first page is already the last, load-more is marked as having no
                    // more data.
                    if (info.currentPage >= info.totalPage) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    page = 1
                    page++
                }
                mRefreshLayout.setEnableLoadMore(true)
                mRefreshLayout.finishRefresh()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the TaskManager task keyed "GET_ZB_TASK_LIST" when the screen is destroyed.
        TaskManager.removeTask("GET_ZB_TASK_LIST")
    }

    /**
     * BaseActivity's toolbar is turned off; the layout's own btnMyBack handles going back.
     */
    override fun enableToolbar(): Boolean {
        return false
    }
}
