/*
 * Shows the details of one task, chosen by the "taskId" intent extra, which falls back to 0 when
 * it is missing. initData asks the view model for the task info. createObserver then passes
 * capInfoLV's submitString list to the adapter. Tapping either image in a row opens it in a
 * full-screen XPopup viewer. The appeal button asks for confirmation first. It then calls
 * setAppeal with the same id and closes the screen from that call's callback.
 */
package com.dorlalio.xsdr.ui.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.base.YPBaseCpaActivity
import com.dorlalio.xsdr.databinding.ActivityYPTaskInfoBinding
import com.dorlalio.xsdr.entity.CapStepsEntity
import com.dorlalio.xsdr.kt.init
import com.dorlalio.xsdr.kt.showToast
import com.dorlalio.xsdr.ui.adapter.YPInfoListAdapter
import com.dorlalio.xsdr.ui.vm.YPCpaVM
import kotlinx.android.synthetic.main.activity_y_p_task_info.*

class YPTaskInfoActivity : YPBaseCpaActivity<YPCpaVM, ActivityYPTaskInfoBinding>() {

    private val mAdapter: YPInfoListAdapter by lazy {
        YPInfoListAdapter()
    }

    override fun layoutId(): Int = R.layout.activity_y_p_task_info

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.vm = mViewModel
        infoRl.init(LinearLayoutManager(mContext), mAdapter)
        // Child clicks fire only for the view ids registered here. The listener below tells the
        // two images apart by those ids.
        mAdapter.addChildClickViewIds(R.id.ivImage, R.id.ivImageSub)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data[position] as CapStepsEntity
            when (view.id) {
                R.id.ivImage -> {
                    // Opens the tapped ImageView with item.imgage as the picture source.
                    XPopup.Builder(mContext)
                        .asImageViewer(view as ImageView, item.imgage, SmartGlideImageLoader())
                        .show()
                }
                // The second image opens the submitted picture, submitImgUrl, in the same kind of
                // viewer.
                R.id.ivImageSub -> {
                    XPopup.Builder(mContext)
                        .asImageViewer(
                            view as ImageView,
                            item.submitImgUrl,
                            SmartGlideImageLoader()
                        )
                        .show()
                }
            }

        }
        tvAppeal.setOnClickListener {
            XPopup.Builder(this)
                .asConfirm(
                    "提示",
                    "是否进行申诉",
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            // Uses the same taskId extra and default as initData. The lambda is
                            // the callback setAppeal invokes; it shows a toast and finishes the
                            // activity.
                            mViewModel.setAppeal(intent.getIntExtra("taskId", 0)){
                                showToast("申诉成功！请耐心等待审核")
                                finish()
                            }

                        }
                    })
                .apply {
                    // The button colours are set on the built popup before show() displays it.
                    cancelTextView.setTextColor(mContext.resources.getColor(R.color.yp_red))
                    confirmTextView.setTextColor(mContext.resources.getColor(R.color.yp_base_color))
                }
                .show()

        }
    }

    override fun initData() {
        mViewModel.getTaskInfo(intent.getIntExtra("taskId", 0))
    }

    override fun createObserver() {
        // The superclass call runs first, so the base class's own observers are still registered.
        super.createObserver()
        mViewModel.capInfoLV.observe(this, Observer {
            // When the emitted info is null, it?.submitString yields null rather than throwing.
            mAdapter.setList(it?.submitString)
        })
    }

}
