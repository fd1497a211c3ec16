/*
 * Shows a static tips screen. Its button opens ZB_AddAppealReasonActivity and passes along the
 * task id that this screen received in its launching intent.
 */
package com.yj.zbsdk.module.zb

import android.view.View

import androidx.appcompat.widget.AppCompatButton

import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.module.presenter.ZB_AppealPresenter

class ZB_AppealDetailsTipsActivity : BaseActivity() {

    val user_task_id by lazy { intent.getStringExtra("user_task_id") }

    val mPresenter by lazy {
        ZB_AppealPresenter(this, user_task_id)
    }

    override fun onBindLayout(): Int = R.layout.zb_activity_appeal_details_tips

    override fun initData() {

    }

    fun onClick(view: View) {
        when (view) {
            findViewById<AppCompatButton>(R.id.btnAddAppealReason) -> {
                // The id is forwarded under the same "user_task_id" key that this screen reads, so
                // the next screen can look it up the same way.
                ActivityStackManager.startActivity(
                    ZB_AddAppealReasonActivity::class.java,
                    android.os.Bundle().apply { putString("user_task_id", user_task_id) }
                );
            }
        }
    }

}
