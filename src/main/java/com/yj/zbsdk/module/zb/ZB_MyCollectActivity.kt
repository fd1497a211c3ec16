/*
 * Lists tasks saved under the "myCollect" cache key, which are read once in initData and shown
 * through a lazily built adapter. A row tap opens task details chosen by task_type. A child-view
 * tap cancels the saved entry through CacheFilesPresenter and drops the row from the adapter.
 */
package com.yj.zbsdk.module.zb

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_MyCollectTaskAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.presenter.CacheFilesPresenter
import kotlinx.android.synthetic.main.zb_activity_my_collect.*

class ZB_MyCollectActivity : BaseActivity() {
    // Both listeners cast data to ZbTaskInfoData, so the adapter must pass the row item itself.
    val mAdapter by lazy {
        ZB_MyCollectTaskAdapter(this, mutableListOf<ZbTaskInfoData>()).apply {
            this.listenr = (object : ZB_MyCollectTaskAdapter.OnClickListener {
                override fun <T : Any?> onClick(data: T, position: Int) {
                    data as ZbTaskInfoData
                    // Only "zb" and "aso" open a screen, each with the ORDER source; any other
                    // task_type does nothing.
                    if (data.task_type == "zb") {
                        SDKManager.get().startZBaonTaskDetailsWithUI(data.id,OrderType.ORDER.source)
                    }
                    if (data.task_type == "aso") {
                        SDKManager.get().startAsoTaskDetailsWithUI(data.id,OrderType.ORDER.source)
                    }
                }
            })
            this.onChildListenr = (object : ZB_MyCollectTaskAdapter.OnClickListener {
                override fun <T : Any?> onClick(data: T, position: Int) {
                    data as ZbTaskInfoData
                    // Cancels the saved collection first, then removes the row at that position so
                    // the list matches without reloading; every row is rebound, as the adapter's
                    // bind-time positions need.
                    mCachePresenter.colectCancel(data.id)
                    this@apply.datas.removeAt(position)
                    this@apply.notifyDataSetChanged()
                }
            })

        }
    }
    // The child-click listener also uses this, so it is created on first use from either place.
    val mCachePresenter by lazy { CacheFilesPresenter() }

    override fun onBindLayout() = R.layout.zb_activity_my_collect

    override fun initData() {
        mRecyclerView.adapter = mAdapter
        // If nothing is cached under this key, the result is null and the list stays empty.
        val asJSONArray = mCachePresenter.mCache.getAsJSONArray("myCollect")
        if (asJSONArray != null) {
            val collectList =
                JSONObjectInUtils.getArrayList(
                    asJSONArray,
                    ZbTaskInfoData::class.java
                )
            mAdapter.setList(collectList.toMutableList())
        }

    }
}
