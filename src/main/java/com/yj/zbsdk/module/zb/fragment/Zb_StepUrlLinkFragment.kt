package com.yj.zbsdk.module.zb.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_TaskStepAdapter
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.utils.CopyUtils
import com.yj.zbsdk.core.utils.ToastUtil
import kotlinx.android.synthetic.main.zb_fragment_step_url_link.*

private const val ARG_PARAM1 = "param1"

/**
 * 链接
 */
class Zb_StepUrlLinkFragment : BaseFragment() {

    val url: String by lazy {
        // Both `!!` operators throw if the fragment was not created through `newInstance` with a
        // non-null string.
        val param1 = arguments!!.getString(ARG_PARAM1)!!
        if (!param1.contains("http")) "http://$param1" else param1
    }

    override fun onBindLayout(): Int = R.layout.zb_fragment_step_url_link

    override fun initData() {
        btnOpenLink.setOnClickListener {
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "5") {
                ToastUtil.showToast("请先报名！")
            }
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "1") {
                val u = Uri.parse(url)
                val it = Intent(Intent.ACTION_VIEW, u)
                startActivity(it)
            }
        }
        btnCopyLink.setOnClickListener {
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "5") {
                ToastUtil.showToast("请先报名！")
            }
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "1") {
                CopyUtils.copyText(url)
                ToastUtil.showToast("链接已经复制到粘贴板了")
            }
        }
    }

    override fun isLazyLoad(): Boolean = true

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment Zb_StepUrlLinkFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
                Zb_StepUrlLinkFragment().apply {
                    // `url` later reads the link stored here under `ARG_PARAM1`.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                    }
                }
    }
}
