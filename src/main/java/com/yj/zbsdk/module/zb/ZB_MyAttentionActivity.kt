/*
 * Shows a paged list of Zb_AttentionData items fetched from the focus-list URL, driven by the
 * refresh layout's pull-to-refresh and load-more. initData registers this activity as both
 * listeners and starts a refresh, so page 1 arrives through onRefresh, which replaces the list and
 * leaves page at 2. Each later onLoadMore requests the current page, appends it and advances page.
 * While one request is in flight the other gesture is off, and every success, empty and error path
 * turns it back on.
 */
package com.yj.zbsdk.module.zb

import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_MyAttentionAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.zb_task.Zb_AttentionData
import com.yj.zbsdk.module.WebViewActivity
import kotlinx.android.synthetic.main.zb_activity_my_attention.*

import org.json.JSONObject

class ZB_MyAttentionActivity : BaseActivity(),
    OnLoadMoreListener,
    OnRefreshListener {
    /**
     * Starts with an empty list that is filled by setList on refresh and by addData on load-more.
     * The click handler reads the row's id by position from the adapter's own datas, not from the
     * data argument, and opens that detail URL in a web view.
     */
    val mAdapter = ZB_MyAttentionAdapter(
        this,
        0,
        mutableListOf<Zb_AttentionData>()
    ).apply {
        listenr = (object : ZB_MyAttentionAdapter.OnClickListener {
            override fun <T : Any?> onClick(data: T, position: Int) {
                WebViewActivity.to(
                    this@ZB_MyAttentionActivity,
                    "",
                    UrlsManager.getAderInfoDetailsUrl() + this@apply.datas[position].id
                )
            }
        })
    }

    override fun onBindLayout() = R.layout.zb_activity_my_attention

    override fun initView() {
        mRecyclerView.adapter = mAdapter


    }

    override fun initData() {
        // Load-more does not fire when the rows do not fill the screen, so a short first page does
        // not at once request page 2.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
        // The listeners are set first so that this automatic refresh reaches onRefresh and loads
        // page 1.
        mRefreshLayout.autoRefresh()
    }

    /**
     * Reset to 1 when a refresh's page arrives and increased after each response.
     */
    var page = 1
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Refresh stays off until this request ends, so a refresh cannot reset page while a later
        // page is still being appended.
        mRefreshLayout.setEnableRefresh(false)

        MagicNet.get(UrlsManager.getFocusList())
            .addHeader("authorization", ADManager.getInstance().getToken())
            .param("page", page)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>) {
                    val body = response.succeed()
                    // A failed response leaves page unchanged, so the next load-more asks for the
                    // same page again.
                    if (body == null) {
                        mRefreshLayout.finishLoadMore(false)
                        mRefreshLayout.setEnableRefresh(true)
                        return
                    }
                    val string: String = body.toString()
                    val jsonObject = JSONObject(string)
                    val currentPage = jsonObject.optInt("currentPage")
                    val totalPage = jsonObject.optInt("totalPage")
                    val dataArr = jsonObject.optJSONArray("data")
                    val mList =
                        JSONObjectInUtils.getArrayList(
                            dataArr,
                            Zb_AttentionData::class.java
                        )

                    mAdapter.addData(mList)
                    // optInt gives 0 for a missing field. For example, currentPage 2 of totalPage
                    // 3 keeps load-more open, while 3 of 3, or both fields missing (0 of 0), marks
                    // the end.
                    if (currentPage < totalPage) {
                        mRefreshLayout.finishLoadMore(true)//传入false表示刷新失败
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()

                    }
                    // page advances only after a parsed response, whichever branch ran above.
                    page++
                    mRefreshLayout.setEnableRefresh(true);
                }

                override fun onException(e: Exception?) {
                    super.onException(e)
                    // As in the null-body case, an exception ends the load as failed without
                    // advancing page.
                    mRefreshLayout.finishLoadMore(false)
                    mRefreshLayout.setEnableRefresh(true)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh starts again from the first page.
        // Load-more stays off until the refresh response arrives.
        mRefreshLayout.setEnableLoadMore(false)

        MagicNet.get(UrlsManager.getFocusList())
            .addHeader("authorization", ADManager.getInstance().getToken())
            .param("page", 1)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>) {
                    val body = response.succeed()
                    // On an empty result the old rows stay and page keeps its value.
                    if (body == null) {
                        mRefreshLayout.setEnableLoadMore(true)
                        mRefreshLayout.finishRefresh()
                        return
                    }
                    val string: String = body.toString()
                    val jsonObject = JSONObject(string)
                    val currentPage = jsonObject.optInt("currentPage")
                    val totalPage = jsonObject.optInt("totalPage")
                    val dataArr = jsonObject.optJSONArray("data")
                    val mList =
                        JSONObjectInUtils.getArrayList(
                            dataArr,
                            Zb_AttentionData::class.java
                        )
                    mAdapter.setList(mList)
                    // Only the end is signalled here. With page 1 of 3 nothing is called, and
                    // load-more stays available.
                    if (currentPage >= totalPage) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // This leaves page at 2, the next page a load-more will fetch now that page 1
                    // is shown.
                    page = 1
                    page++
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.finishRefresh()
                }

                override fun onException(e: Exception?) {
                    super.onException(e)
                    mRefreshLayout.setEnableLoadMore(true)
                    mRefreshLayout.finishRefresh()
                }
            })
    }


}
