/*
 * Shows why a submitted task was rejected and lets the user resubmit it or file an appeal. The
 * task id comes from the launching intent. initData fetches the rejection details with a token
 * header. The JSON is parsed into data, which fills the header views and the three lists.
 * Submissions with id 1 go to the horizontal image list, id 2 to the text list, and any other id
 * is dropped. The click handler relies on data, except for the appeal button, which uses the
 * intent extra.
 */
package com.yj.zbsdk.module.zb

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_RejectAuditImgAdapter
import com.yj.zbsdk.adapter.ZB_RejectAuditRecordAdapter
import com.yj.zbsdk.adapter.ZB_RejectAuditTextAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.core.utils.NetVerifyUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.data.zb_reject_details.ZbHistoryDTO
import com.yj.zbsdk.data.zb_reject_details.ZbUserCommitContentDTO
import com.yj.zbsdk.data.zb_reject_details.Zb_RejectDetailsData
import com.yj.zbsdk.enum_.OrderType

import kotlinx.android.synthetic.main.zb_activity_reject_details.*

import org.json.JSONObject

/**
 * @description 任务审核驳回详情页
 */
class ZB_RejectDetailsActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key read by user_task_id; callers put the task id under this key.
         */
        const val USER_TASK_ID = "user_task_id"
    }

    /**
     * Read on first access, which is the request in initData, so the intent must carry the extra
     * before the activity starts.
     */
    val user_task_id by lazy {
        intent.getStringExtra(USER_TASK_ID)
    }

    /**
     * Holds the review history; it starts empty and is replaced by setList once the response
     * arrives.
     */
    val mAdapter = ZB_RejectAuditRecordAdapter(this, arrayListOf())
    //图片自定义上传内容
    val mImgAdapter = ZB_RejectAuditImgAdapter(this, arrayListOf())

    //文本自定义上传内容
    val mTextAdapter = ZB_RejectAuditTextAdapter(this, arrayListOf())

    /**
     * Assigned only in the network callback. A click on myTaskDetails or btnReSubmit before a
     * successful response is ignored.
     */
    lateinit var data: Zb_RejectDetailsData

    override fun onBindLayout(): Int = R.layout.zb_activity_reject_details

    override fun initView() {
        mRvAuditRecord.adapter = mAdapter

        // Only the image list is set to scroll sideways here; the other lists get no layout
        // manager in this code.
        mImgRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mImgRv.adapter = mImgAdapter

        mTvRv.adapter = mTextAdapter
    }

    override fun initData() {
        // The task id is appended straight onto the fail_reason() URL, so the id must already be
        // in the form the endpoint expects.
        MagicNet.get(UrlsManager.fail_reason() + user_task_id)
            .addHeader("authorization", ADManager.getInstance().token)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>) {
                    // On failure nothing is shown and data stays unassigned, so the guarded
                    // buttons do nothing.
                    if (!NetVerifyUtils.isSuccess(response)) return
                    response.succeed().toString()
                    val json = JSONObject(response.succeed()).optJSONObject("data")
                    data = JSONObjectInUtils.getPublicFiled(
                        json,
                        Zb_RejectDetailsData::class.java
                    ) as Zb_RejectDetailsData
                    // history and user_commit_content are parsed separately with their element
                    // types, overwriting whatever the generic field copy assigned.
                    data.history =
                        JSONObjectInUtils.getArrayList(json.optJSONArray("history"), ZbHistoryDTO::class.java)
                    data.user_commit_content = JSONObjectInUtils.getArrayList(
                        json.optJSONArray("user_commit_content"),
                        ZbUserCommitContentDTO::class.java
                    )

                    ImageLoader.getInstance().displayImage(data.user_head_img, img_head)
                    tv_titlte.text = data.user_name
                    tv_commit_time.text = data.last_commit_time
                    ImageLoader.getInstance().displayImage(data.employ_head_img, img_task)
                    tv_task_title.text = data.task_title
                    tv_price.text = data.user_amount
                    // Only is_coin == 1 shows 金币; 0 or any other value shows 元.
                    tv_price_unit.text = if (data.is_coin == 1) "金币" else "元"
                    item_type_name.text = data.task_type_name
                    item_app_name.text = data.task_app_name
                    // A task_no of A12 is shown as 编号A12.
                    tv_no.text = "编号${data.task_no}"
                    val history = data.history
                    mAdapter.setList(history)

                    // For ids [1, 2, 1, 3], two items go to the image list, one to the text list,
                    // and the item with id 3 is shown nowhere.
                    val filter = data.user_commit_content.filter { it.id == 1 }
                    val textFilter = data.user_commit_content.filter { it.id == 2 }

                    // Only the image section title is hidden when it is empty; the text list has
                    // no matching toggle.
                    img_title.visibility = if (filter.isEmpty()) View.GONE else View.VISIBLE
                    //图片类型
                    mImgAdapter.setList(filter.toMutableList())
                    //文本类型
                    mTextAdapter.setList(textFilter.toMutableList())
                }
            })
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.btnOfferReward -> {
                ToastUtil.showToast("该功能正在开发中，敬请期待！")
            }
            R.id.myTaskDetails -> {
                // Checked before reading the lateinit field, which would otherwise throw before
                // the response loads.
                if (!::data.isInitialized) return
                SDKManager.get()
                    .startZBaonTaskDetailsWithUI(data.user_task_id, OrderType.MYORDER.source)

            }
            R.id.btnReSubmit -> {
                if (!::data.isInitialized) return
                // Two earlier submissions still allow a resubmit; from a count of three on, only
                // the toast appears.
                if (data.commit_count > 2) {
                    ToastUtil.showToast("您已经多次提交失败，无法再次提交，如对任务有疑问，请发起申诉")
                } else {
                    val bundle = Bundle()
                    // Uses the id from the response, while the appeal branch below uses the intent
                    // extra, so the appeal works even if the request failed.
                    bundle.putSerializable("user_task_id", data.user_task_id)

                    ActivityStackManager.startActivity(ZB_ReCommitActivity::class.java, bundle)
                }

            }
            R.id.btnComplaint -> {
                val bundle = Bundle()
                bundle.putSerializable("user_task_id", user_task_id)
                ActivityStackManager.startActivity(ZB_AddAppealReasonActivity::class.java, bundle)
            }
        }

    }
}
