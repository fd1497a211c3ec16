/*
 * Lists a task's comments in a pull-to-refresh, load-more list. Both requests hit the discussion
 * list URL with the task id appended and send the token as an authorization header. Refresh asks
 * for page 1 and replaces the adapter's list, while load-more asks for the page counter and
 * appends. Both parse the same shape: a "data" object holding currentPage, totalPage and a "data"
 * array of comments, with each comment's user attached separately. initData starts an automatic
 * refresh, which fills the first page before load-more can run.
 */
package com.yj.zbsdk.module.zb

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_TaskDetailsCommentAdapter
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
import com.yj.zbsdk.core.utils.NetVerifyUtils
import com.yj.zbsdk.data.zb_taskdetails.DiscussDTO
import com.yj.zbsdk.data.zb_taskdetails.UserDTO
import com.yj.zbsdk.module.presenter.ZB_EvaluationPresenter

import org.json.JSONObject

class ZB_MoreCvaluationActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    val mCommentAdapter: ZB_TaskDetailsCommentAdapter by lazy { ZB_TaskDetailsCommentAdapter(this, mutableListOf()) }
    val taskId_2: String? by lazy { intent.getStringExtra("MOBILE_VALUE") }
    val mPresenter: ZB_EvaluationPresenter = ZB_EvaluationPresenter(this)
    /**
     * Next page to request. A refreshed first page resets it, and only a handled response moves it
     * on, so a failed request retries the same page.
     */
    var page = 1

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_more_cvaluation
    }

    override fun initView() {

        // Keeps load-more from firing while the items do not fill the screen.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mCommentAdapter
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    /**
     * Appends rather than replaces, so it relies on onRefresh having already shown page 1 and set
     * page to 2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

        MagicNet.get(UrlsManager.getDiscussList() + taskId_2)
            .addHeader("authorization", ADManager.getInstance().getToken())
            .param("page", page)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>) {
                    // A failed result ends the load-more animation as failed and leaves both the
                    // list and page unchanged.
                    if (!NetVerifyUtils.isSuccess(response)) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(false)
                        return
                    }
                    val result = response.succeed().toString()
                    // The paging fields sit inside the "data" object, as on refresh.
                    val obj = JSONObject(result).getJSONObject("data")
                    val currentPage = obj.optInt("currentPage")
                    val totalPage = obj.optInt("totalPage")

                    val moreList = JSONObjectInUtils.getArrayList(obj.optJSONArray("data"), DiscussDTO::class.java)
                    for (i in moreList.indices) {

                        // Each comment's user is filled from the "user" object at the same index
                        // of the raw array, so the parsed list and the array must keep the same
                        // order.
                        moreList[i].user = JSONObjectInUtils.getPublicFiled(obj.optJSONArray("data")?.optJSONObject(i)?.optJSONObject("user"), UserDTO::class.java)

                    }

                    mCommentAdapter.addData(moreList)
                    // optInt yields 0 for a missing field. For example, currentPage 2 of totalPage
                    // 3 keeps load-more open, while 3 of 3, or both missing (0 < 0 is false),
                    // shows no more data.
                    if (currentPage < totalPage) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(true)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                    }
                    // Moves past the page just loaded, e.g. from 2 to 3, whichever branch above
                    // ran.
                    page++
                }

                override fun onException(e: Exception?) {
                    super.onException(e)
                    // A thrown request fails the load-more without touching page, so the next pull
                    // asks for the same page.
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(false)
                }
            })

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        // Load-more stays off while the first page loads, so it can't fetch with a stale page. Both
        // callbacks turn it back on.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)

        MagicNet.get(UrlsManager.getDiscussList() + taskId_2)
            .addHeader("authorization", ADManager.getInstance().getToken())
            .param("page", 1)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>) {

                    // On a failed result the old list is kept, and page with it.
                    if (NetVerifyUtils.isSuccess(response)) {
                        val result = response.succeed().toString()

                        // getJSONObject throws JSONException when "data" is absent, unlike the opt
                        // calls below, which fall back to 0 or null.
                        val data = JSONObject(result).getJSONObject("data")
                        val currentPage = data.optInt("currentPage")
                        val totalPage = data.optInt("totalPage")

                        val list = JSONObjectInUtils.getArrayList(data.optJSONArray("data"), DiscussDTO::class.java)
                        for (i in list.indices) {

                            list[i].user = JSONObjectInUtils.getPublicFiled(data.optJSONArray("data")?.optJSONObject(i)?.optJSONObject("user"), UserDTO::class.java)

                        }
                        // Replaces the whole list, dropping any pages appended earlier.
                        mCommentAdapter.setList(list)

                        // When the first page is also the last, load-more is closed at once with
                        // no more data.
                        if (currentPage >= totalPage) {
                            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                        }
                        // Leaves the counter at 2, so the next load-more asks for the page after
                        // the one just shown.
                        page = 1
                        page++
                    }

                    // Runs on success and failure alike, re-enabling load-more and ending the
                    // refresh animation.
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                }

                override fun onException(e: Exception?) {
                    super.onException(e)

                    // Same cleanup as after a response, so a thrown request does not leave
                    // load-more switched off or the refresh spinning.
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                }
            })

    }

}
