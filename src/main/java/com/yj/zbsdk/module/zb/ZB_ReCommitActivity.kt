/*
 * Lets a user resubmit a task's validation steps, one row per step in a RecyclerView. initData
 * loads the task details, clears the earlier picks on screenshot steps, fills the adapter and
 * calls register(). Tapping a row opens an image picker whose request code is the row position.
 * The ACTIVITY_RESULT listener compresses the picked image on a worker thread, uploads it on the
 * main thread, and saves the returned URL in that step's upContent. The commit button turns every
 * step's upContent into a JSON body and sends it through the shared presenter.
 */
package com.yj.zbsdk.module.zb

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskValidateStepAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.navi.Event
import com.yj.zbsdk.core.navi.Listener
import com.yj.zbsdk.core.navi.model.ActivityResult
import com.yj.zbsdk.core.utils.ActivityManager
import com.yj.zbsdk.core.utils.BitmapUtils
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.LogUtils
import com.yj.zbsdk.core.utils.PathUtils
import com.yj.zbsdk.core.utils.Toaster
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsInfo
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter
import org.json.JSONArray
import org.json.JSONObject

class ZB_ReCommitActivity : BaseActivity() {
    val user_commit_content by lazy {
        intent.getSerializableExtra("data") as ArrayList<TaskStepsDTO>
    }
    val user_task_id by lazy {
        intent.getStringExtra("user_task_id")
    }

    /**
     * The adapter starts with an empty list, and setList fills it once the details load. Row
     * clicks pass the row position to pickPicture, so the position later becomes the index into
     * datas in register().
     */
    val mTaskValidateStepAdapter by lazy {
        ZB_TaskValidateStepAdapter(this, ArrayList()).apply {
            listenr = (object : ZB_TaskValidateStepAdapter.OnClickListener {
                override fun <T> onClick(t: T, position: Int) {
                    pickPicture(position)
                }
            })
        }
    }

    val mPresenter by lazy { ZB_TaskDetailsPresenter(this) }
    override fun onBindLayout(): Int {
        return R.layout.zb_activity_re_commit
    }

    override fun initListener() {
        // Builds a body of the form {user_task_id, content: [{id, text, content, desc}, ...]},
        // with one entry per step in adapter order.
        findViewById<TextView>(R.id.btnCommit).setOnClickListener {
            val root = JSONObject()
            root.put("user_task_id", user_task_id)
            val array = JSONArray()
            mTaskValidateStepAdapter.datas.forEach {
                // Every step must have an upContent. The first empty one shows a toast naming its
                // step number and stops the whole submission, so no partial list is ever sent.
                if (!TextUtils.isEmpty(it.upContent)) {
                    val obj = JSONObject()
                    obj.put("id", it.id)
                    obj.put("text", it.text)
                    // On audit-info steps the user's typed text goes into desc, and content keeps
                    // the step's own prompt. On all other steps the uploaded screenshot URL in
                    // upContent becomes content, and the step's desc is kept.
                    if (it.id == ZB_TaskValidateStepAdapter.TASK_STEP_AUDIT_INFO) {
                        obj.put("content", it.content)
                        obj.put("desc", it.upContent)
                    } else {
                        obj.put("content", it.upContent)
                        obj.put("desc", it.desc)
                    }
                    array.put(obj)
                } else {
                    if (it.id == ZB_TaskValidateStepAdapter.TASK_STEP_AUDIT_INFO) {
                        ToastUtil.showToast("请完成步骤${it.step}输入${it.content}!")
                    } else {
                        ToastUtil.showToast("请完成步骤${it.step}手机截图!")
                    }
                    // This returns only from the click lambda, leaving the activity as it is.
                    return@setOnClickListener
                }
            }
            root.put("content", array)
            LogUtils.e("content", root.toString())
            // On success it opens the success screen with the returned orderId, posts a
            // list-refresh event, then finishes both this activity and the reject-details
            // activity.
            mPresenter.commitTask(
                root.toString(),
                object : ZB_TaskDetailsPresenter.AsoSubmitListener {
                    override fun onFinish(orderId: String) {
                        ZB_CommitSuccessActivity.to(this@ZB_ReCommitActivity, orderId)
                        EventBus.get()
                            .post("ZB_LIST_REFRESH_KEY", "")
                        ActivityManager.getInstance()
                            .finishActivity(
                                ZB_ReCommitActivity::class.java,
                                ZB_RejectDetailsActivity::class.java
                            )
                    }
                })
        }
    }

    override fun initData() {
        // The details arrive through a callback. If info or its data is null, the list stays
        // empty.
        SDKManager.get()
            .getZbTaskDetails(
                user_task_id, false, OrderType.MYORDER.source,
                object : SDKManager.ZbTaskDetailsListener {
                    override fun onLoaded(info: ZbTaskDetailsInfo?) {
                        val data=info?.zbTaskDetailsDataData
                        if(data!=null){
                            mPresenter.userTaskId = data.user_task_id
                            // This writes a static field on the adapter class, so it affects every
                            // adapter instance, not only this one.
                            ZB_TaskValidateStepAdapter.APPLY_TASK_STATUS="1"//修改任务状态
                            val datas=data.validate_steps
                            // Only screenshot steps have user_content cleared, so old images are
                            // dropped while other steps keep their values.
                            for (data in datas){
                                if(data.id==ZB_TaskValidateStepAdapter.TASK_STEP_AUDIT_SCREEN_SHOT){
                                    data.user_content=""
                                }
                            }
                            mTaskValidateStepAdapter.setList(datas)
                        }
                    }


                })
        // The adapter is attached right away, and its rows appear when the callback calls setList.
        val recyclerView= findViewById<RecyclerView>(R.id.mTaskValidateRecyclerView)

        recyclerView.adapter = mTaskValidateStepAdapter
        // Without this listener, picked images would never be stored or uploaded.
        register()
    }


    internal fun pickPicture(position: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("image/*")
        // The row position doubles as the request code, so each result can be matched back to its
        // step.
        startActivityForResult(intent, position)
    }

    private fun register() {
        addListener(Event.ACTIVITY_RESULT, object : Listener<ActivityResult> {
            override fun call(result: ActivityResult) {
                // A null result intent, as when the picker returns nothing, is ignored.
                val data = result.data() ?: return

                val requestCode = result.requestCode()
                val resultCode = result.resultCode()

                if (resultCode == RESULT_OK) {
                    if (data.data != null) {
                        // requestCode is used directly as a list index, so it must still match the
                        // row that started the pick. The URI string is stored first, and then the
                        // list is refreshed.
                        mTaskValidateStepAdapter.datas[requestCode].user_content = data.data.toString()
                        //通知
                        mTaskValidateStepAdapter.notifyDataSetChanged()
                        //2.压缩照片
                        val url = PathUtils.getPath(data.data, this@ZB_ReCommitActivity)

                        // Compression runs on a plain background thread so the UI thread is not
                        // blocked.
                        object : Thread() {
                            override fun run() {
                                val context = ActivityStackManager.getApplicationContext()
                                val path = context.filesDir.path

                                // Each step writes to its own file name, so a compression
                                // overwrites only that step's previous one.
                                val savePath = path + "/" + ADManager.getInstance().appId + "_" + ADManager.getInstance().userId + "_" + requestCode + "_audio_screenshot.jpg"

                                // The returned flag decides which file is uploaded: savePath when
                                // compression succeeded, otherwise the original url.
                                val flag = BitmapUtils.compressFile(url, 480, 800, 80, savePath)
                                // The compressed copy is uploaded; after a compression failure
                                // (reported in debug toasts) the original is.
                                if (!flag) {
                                    Toaster.getInstance().toastInDebug("压缩失败")
                                }
                                // The upload is posted back to the main looper, so the presenter
                                // is called on the UI thread.
                                val handler = Handler(Looper.getMainLooper())
                                handler.post {
                                    //3.上传服务器
                                    mPresenter.submitScreenshot(if (flag) savePath else url, object : ZB_TaskDetailsPresenter.SubmitListener {
                                        override fun onFinish() {
                                            // upContent is set only after the upload finishes. A
                                            // commit made before then finds it empty and stops.
                                            mTaskValidateStepAdapter.datas[requestCode].upContent = mPresenter.presentUrl
                                        }
                                    })
                                }
                            }
                        }.start()
                    }
                }
            }
        })
    }
}
