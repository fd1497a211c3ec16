/*
 * Collects an appeal reason and one or more images for the task whose id arrives in the launching
 * intent, then submits them in two steps. A click on the commit button checks the input, shows a
 * waiting dialog, resolves each picked image to a file path and uploads them through the
 * task-details presenter. On a successful upload, the callback builds a JSON body with the reason,
 * the returned image list and the task id, and passes it to addReason. addReason sends the body
 * through the appeal presenter. Activity results are forwarded to the image grid so it receives
 * picked images.
 */
package com.yj.zbsdk.module.zb

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.dialog.WaitingDialog
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.navi.Event
import com.yj.zbsdk.core.navi.Listener
import com.yj.zbsdk.core.navi.model.ActivityResult
import com.yj.zbsdk.core.utils.ActivityManager
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.PathUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.module.presenter.ZB_AppealPresenter
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter

import kotlinx.android.synthetic.main.zb_activity_add_appeal_reason.*

import org.json.JSONArray
import org.json.JSONObject

class ZB_AddAppealReasonActivity : BaseActivity() {
    val mPresenter by lazy { ZB_TaskDetailsPresenter(this) }
    /**
     * Both lazy properties depend on user_task_id, which is itself read lazily from the intent on
     * first use; the value is null if the extra is absent.
     */
    val mAppealPresenter by lazy { ZB_AppealPresenter(this, user_task_id) }
    val user_task_id by lazy { intent.getStringExtra("user_task_id") }
    /**
     * The dialog is built once and reused, so a retry after a failed upload shows the same
     * instance again.
     */
    val mWaitingDialog by lazy { WaitingDialog.builder(this).setMessage("添加中，请稍候...") }
    override fun initData() {
        etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only displays the current length against 200, e.g. 12 typed characters show
                // 12/200; no limit is enforced here.
                tv_tips.text = "${s.length}/200"
            }
        })
        register()
    }

    private fun register() {
        addListener(Event.ACTIVITY_RESULT, object :
            Listener<ActivityResult> {
            override fun call(result: ActivityResult) {
                // Every activity result is handed to the image grid; which results it acts on is
                // decided inside the grid.
                mNineRecylerView.onResult(result)
            }
        })
    }

    override fun initListener() {
        btnCommit.setOnClickListener {
            // Input shorter than 5 characters, including empty input, is rejected before any
            // upload; exactly 5 characters passes.
            if (TextUtils.isEmpty(etReason.text.toString()) || etReason.text.length < 5) {
                ToastUtil.showToast("请输入任务申诉理由（最少5个字）")
                return@setOnClickListener
            }
            if (mNineRecylerView.datas.isEmpty()) {
                ToastUtil.showToast("请上传申诉图片!")
                return@setOnClickListener
            }
            // Dismissed by onFinish in addReason after the reason request has been sent, or
            // when the upload fails.
            mWaitingDialog.show()
            //上传图片
            val mList = java.util.ArrayList<String>()
            for (mNineRecylerIem in mNineRecylerView.datas) {
                // Each grid item's url is parsed as a Uri and resolved to a path, so mList keeps
                // the grid's order.
                val path = PathUtils.getPath(Uri.parse(mNineRecylerIem.url), this@ZB_AddAppealReasonActivity)
                mList.add(path)
            }
            // The callback gets the uploaded image list and a success flag; the list entries go
            // into reason_img in the order received.
            mPresenter.upMoreImg(mList,
                    ZB_TaskDetailsPresenter.UpImgListener { list, ret ->
                        if (ret) {
                            val takeObj = JSONObject()
                            takeObj.put("reason", etReason.getText().toString())
                            val arry = JSONArray()
                            for (i in list.indices) {
                                arry.put(list[i])
                            }
                            takeObj.put("reason_img", arry)
                            takeObj.put("user_task_id", user_task_id)
                            // Resulting shape: {"reason":"…","reason_img":[…],"user_task_id":"…"}.
                            val mb = takeObj.toString()
                            addReason(mb)
                        } else {
                            // The dialog must be dismissed here because addReason, whose onFinish
                            // also dismisses it, is not reached on failure.
                            mWaitingDialog.dismiss()
                            ToastUtil.showToast("图片上传失败，请重试")
                        }
                    })

        }
    }

    fun addReason(json: String) {
        mAppealPresenter.addAppealReson(json, object : ZB_AppealPresenter.AppealListener {
            override fun onSuccess() {
                ToastUtil.showToast("添加成功！")
                // ZB_AppealActivity listens on this key and reloads its list from page 1.
                EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                // Closes this screen and two other appeal screens before opening the details
                // screen, so back navigation skips them.
                ActivityManager.getInstance()
                    .finishActivity(ZB_AddAppealReasonActivity::class.java, ZB_AppealDetailsTipsActivity::class.java, ZB_RejectDetailsActivity::class.java)

                val bundle = Bundle().apply {
                    putSerializable("user_task_id", user_task_id)
                }
                ActivityStackManager.startActivity(ZB_AppealDetailsActivity::class.java, bundle)
            }

            override fun onFinish() {
                mWaitingDialog.dismiss()
            }
        })
    }

    override fun onBindLayout(): Int = R.layout.zb_activity_add_appeal_reason

}
