/*
 * Lists tasks the user has browsed, read from the JSON array cached under "myHistory" through
 * CacheFilesPresenter. Each element is parsed into ZbTaskInfoData and shown in
 * ZB_TaskAllListAdapter. Tapping a row opens that task's detail screen through SDKManager with the
 * ORDER source.
 */
package com.yj.zbsdk.module.zb

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.presenter.CacheFilesPresenter

class ZB_BrowsingHistoryActivity : BaseActivity() {

    val mAdapter by lazy {
        ZB_TaskAllListAdapter(this, ArrayList<Any>()).apply {
            listenr = (object : ZB_TaskAllListAdapter.OnClickListener {
                override fun <T> onClick(data: T, position: Int) {
                    // Only rows holding ZbTaskInfoData react to a click. Other item types reach
                    // the listener but do nothing.
                    if (data is ZbTaskInfoData) {
                        SDKManager.get().startZBaonTaskDetailsWithUI(data.id, OrderType.ORDER.source)
                    }
                }
            })
        }
    }

    val mCachePresenter by lazy {
        CacheFilesPresenter()
    }

    override fun onBindLayout(): Int = R.layout.zb_activity_browsing_history

    override fun initData() {

        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mAdapter
        }

        // When nothing is cached under the key, the safe call skips the block and the adapter
        // keeps its initial empty list.
        mCachePresenter.mCache.getAsJSONArray("myHistory")?.apply {
            val list = JSONObjectInUtils.getArrayList(this, ZbTaskInfoData::class.java)
            mAdapter.setList(list.toMutableList());
        }

    }

}
