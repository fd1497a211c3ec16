/*
 * Fragment that shows a text passed in through newInstance and copies it to the clipboard when the
 * copy button is tapped, depending on the shared ZB_TaskStepAdapter.APPLY_TASK_STATUS value.
 */
package com.yj.zbsdk.module.zb.fragment

import android.os.Bundle
import android.widget.TextView

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_TaskStepAdapter
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.utils.CopyUtils
import com.yj.zbsdk.core.utils.ToastUtil

import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
class Zb_StepCopyDataFragment : BaseFragment() {

    /**
     * Read on first access. It throws if the fragment was not built by newInstance, because the
     * arguments or the string are then null.
     */
    val content: String by lazy { arguments!!.getString(ARG_PARAM1)!! }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) = Zb_StepCopyDataFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
            }
        }
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_step_copydata_fragment
    }

    override fun initData() {
        view!!.findViewById<TextView>(R.id.item_desc_content).text = content
        view!!.findViewById<TextView>(R.id.tvCopyText).setOnClickListener {
            // Status 5 only shows a sign-up prompt and status 1 copies the text, so any other
            // value makes the tap do nothing.
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "5") {
                ToastUtil.showToast("请先报名！")
            }
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "1") {
                CopyUtils.copyText(content)
                ToastUtil.showToast("已经复制到粘贴板了")
            }
        }
    }


}
