/*
 * Shows tasks in mRecyclerView through a ZB_TaskListAdapter that starts with an empty list;
 * tapping a row casts its data to ZbTaskInfoData and opens that task's details with the ORDER
 * source.
 */
package com.yj.zbsdk.module.zb

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskListAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.enum_.OrderType
import kotlinx.android.synthetic.main.zb_activity_task_search.*

class ZB_TaskSearchActivity : BaseActivity() {

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_task_search
    }

    override fun initData() {
        mRecyclerView.adapter = mAdapter
    }

    // Built on first access in initData, so the click listener is already set when the adapter is
    // attached.
    val mAdapter by lazy {
        ZB_TaskListAdapter(this, ArrayList()).also {

            it.listenr = object : ZB_TaskListAdapter.OnClickListener {
                override fun <T> onClick(data: T, position: Int) {
                    SDKManager.get().startZBaonTaskDetailsWithUI(
                        (data as ZbTaskInfoData).id,
                        OrderType.ORDER.source
                    )
                }
            }
        }
    }

}
