/*
 * Hosts a ZB_TaskHomeFragment in frame_content with no toolbar, tagged by its class name; any
 * click the fragment reports, whatever its type, opens the collect screen through SDKManager.
 */
package com.yj.zbsdk.module.zb

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.base.BaseActivity

class ZB_TaskHomeActivity : BaseActivity() {

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_task_home
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun initData() {

        supportFragmentManager.beginTransaction().add(
            R.id.frame_content, ZB_TaskHomeFragment.newInstance(object : ZB_TaskHomeFragment.OnTaskListListener {
                override fun onClick(type: Int) {
                    SDKManager.get().openZB_MyCollectActivity()
                }
            }), ZB_TaskHomeFragment::class.java.canonicalName
        ).commit()
    }
}
