/*
 * Opens the task center screen by placing `ASO_TaskHomeFragment` into `frame_content`. When the
 * fragment reports a click through its listener, the "my collection" screen opens, whatever the
 * `type` value is.
 */
package com.yj.zbsdk.module.aso

import androidx.fragment.app.Fragment

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.module.aso.fragment.ASO_TaskHomeFragment

/**
 * 三方 任务中心
 */
class ASO_TaskHomeActivity : BaseActivity() {
    override fun onBindLayout(): Int {
        return R.layout.zb_aso_activity_task_home
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun initData() {
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_content, ASO_TaskHomeFragment
                .newInstance(object : ASO_TaskHomeFragment.OnTaskListListener {
                    override fun onClick(type: Int) {
                        // 我的采集
                        SDKManager.get().openZB_MyCollectActivity()
                    }
                }) as Fragment, ASO_TaskHomeFragment::class.java.canonicalName)
            .commit()
    }

}
