/*
 * Shows the user's fans as a paged list with pull-to-refresh and load-more, and opens a detail web
 * page when an item is tapped. A refresh fetches page 1 and replaces the adapter's list. Load-more
 * fetches the page held in the shared page counter and appends to the list. Each request disables
 * the opposite gesture while it is in flight and re-enables it on success, on an empty body and on
 * an exception. The counter advances only after a response is parsed.
 */
package com.yj.zbsdk.module.zb

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_MyAttentionAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.zb_task.Zb_AttentionData
import com.yj.zbsdk.module.WebViewActivity

import org.json.JSONObject

class ZB_MyFansActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Built with an empty list; rows arrive only through setList on refresh or addData on
     * load-more.
     */
    val mAdapter = ZB_MyAttentionAdapter(this, 1, arrayListOf()).also { adapter ->
        adapter.listenr = (object : ZB_MyAttentionAdapter.OnClickListener {
            override fun <T> onClick(data: T, position: Int) {
                // The detail URL is the base URL followed by the id of the row at the clicked
                // position, read from the adapter's own data rather than from the data argument.
                WebViewActivity.to(this@ZB_MyFansActivity, "", "${UrlsManager.getAderInfoDetailsUrl()}${adapter.datas.get(position).id}")
            }

        })
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_my_fans
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        // Load-more is not offered while the rows do not fill the screen, so a short first page
        // cannot trigger a second request by itself.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        // Triggers the refresh listener registered just above, so the first page loads through
        // onRefresh; the listeners must be set before this call.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    /**
     * Next page number for load-more. It holds 1 only until the first successful refresh sets it
     * to 2.
     */
    var page = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Blocking refresh here keeps a page-1 reload from racing an append and scrambling the
        // counter.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)

        MagicNet.get(UrlsManager.getMyFans())
            .addHeader("authorization", ADManager.getInstance().token)
            .param("page", page)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>) {
                    val body = response.succeed()
                    // A null body leaves the page unchanged, so the next load-more asks for the
                    // same page again.
                    if (body == null) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(false)
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
                        return
                    }
                    val jb = body.toString()
                    val data = JSONObject(jb)

                    // optInt returns 0 for a missing key, so a reply without paging fields gives 0
                    // < 0 and is treated as the last page.
                    val currentPage = data.optInt("currentPage")
                    val totalPage = data.optInt("totalPage")
                    val list =
                        JSONObjectInUtils.getArrayList(
                            data.optJSONArray("data"),
                            Zb_AttentionData::class.java
                        )
                    mAdapter.addData(list)

                    // Example: currentPage 2 and totalPage 3 keep load-more open and move page to
                    // 3; currentPage 3 of 3 shows the no-more-data footer.
                    if (currentPage < totalPage) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(true)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                            .finishLoadMoreWithNoMoreData()
                    }
                    // Incremented whether or not more pages remain, after the rows are already
                    // appended.
                    page++
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
                }

                override fun onException(e: Exception?) {
                    super.onException(e)
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(false)
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
                }
            })
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The counter restarts at 1 when a refresh's page arrives and is incremented after each
        // response.
        // Load more is blocked until the refresh response arrives, then re-enabled before
        // finishRefresh().
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        MagicNet.get(UrlsManager.getMyFans())
            .addHeader("authorization", ADManager.getInstance().token)
            .param("page", 1)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>) {
                    val body = response.succeed()
                    if (body == null) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        return
                    }
                    val jb = body.toString()
                    val data = JSONObject(jb)

                    val currentPage = data.optInt("currentPage")
                    val totalPage = data.optInt("totalPage")
                    val list =
                        JSONObjectInUtils.getArrayList(
                            data.optJSONArray("data"),
                            Zb_AttentionData::class.java
                        )
                    // Replaces the rows rather than appending, so data from earlier load-more
                    // pages is discarded.
                    mAdapter.setList(list)

                    // When more pages remain, this path makes no load-more call and leaves the
                    // footer state as it was.
                    if (currentPage >= totalPage) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                    }
                    // Together with the increment below, this leaves page at 2, so the next
                    // load-more requests the second page.
                    page = 1
                    page++
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                }

                override fun onException(e: Exception?) {
                    super.onException(e)
                    // The current rows stay on screen after a failed refresh, and page is not
                    // touched.
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                }
            })
    }


}
