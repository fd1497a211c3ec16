/*
 * Shows a feedback form with a reason text box, an image grid limited to six entries, and a commit
 * button. initData sets the limit and keeps a character counter in step with the text. It also
 * registers for activity results and passes each one to the grid. Pressing commit only shows a
 * success dialog.
 */
package com.yj.zbsdk.module

import android.text.Editable
import android.text.TextWatcher

import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.dialog.SuccessHintDialog
import com.yj.zbsdk.core.navi.Event
import com.yj.zbsdk.core.navi.Listener
import com.yj.zbsdk.core.navi.model.ActivityResult

import kotlinx.android.synthetic.main.zb_activity_feedback.*

class FeedbackActivity : BaseActivity() {
    override fun onBindLayout(): Int = R.layout.zb_activity_feedback

    override fun initData() {
        mNineRecylerView.maxNum = 6
        etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                //当前输入个数
                tv_tips.text = ("${s.length}/100")
            }

        })
        register()
    }

    override fun initListener() {
        btnCommit.setOnClickListener {
            SuccessHintDialog.builder(this).show()
        }
    }

    /**
     * 注册activity回调事件
     */
    private fun register() {
        addListener(Event.ACTIVITY_RESULT, Listener<ActivityResult> {
            mNineRecylerView.onResult(it)
        })
    }
}
