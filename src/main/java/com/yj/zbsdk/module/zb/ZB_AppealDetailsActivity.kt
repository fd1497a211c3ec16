/*
 * Shows the details of one appeal, found by the task id passed in the launching intent. initData
 * sends a GET request whose URL is the appeal-info URL plus that id. A successful reply is parsed
 * into Zb_ApplyDetailsData, and each history entry's image list is filled in from the raw JSON.
 * The history then goes to the adapter, and the status decides which action buttons appear.
 * onClick asks for confirmation and hands appeal_id, which is stored from the reply, to the
 * presenter. The request tag is cancelled in onDestroy.
 */
package com.yj.zbsdk.module.zb

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_AppealDetailsAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.dialog.NoticeDialog
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.core.utils.NetVerifyUtils
import com.yj.zbsdk.data.zb_apply.HistoryDTO
import com.yj.zbsdk.data.zb_apply.Zb_ApplyDetailsData
import com.yj.zbsdk.module.presenter.ZB_AppealPresenter

import org.json.JSONObject

class ZB_AppealDetailsActivity : BaseActivity() {

    /**
     * The adapter starts with an empty list and gets its rows only through setList once the
     * response has been parsed.
     */
    val mAapter = ZB_AppealDetailsAdapter(this, ArrayList<HistoryDTO>());

    /**
     * Read lazily from the intent extra on first use, so it is null if the launching intent did
     * not put "user_task_id".
     */
    val user_task_id by lazy { intent.getStringExtra("user_task_id") }

    /**
     * Created only on the first confirmed dialog action, so the presenter gets the task id that
     * the intent held at that moment.
     */
    val mZB_AppealPresenter by lazy {
        ZB_AppealPresenter(this, user_task_id)
    }

    /**
     * Stays empty until a successful response sets it, so a dialog confirmed before then passes
     * the initial value to the presenter.
     */
    var appeal_id = ""

    override fun onBindLayout(): Int = R.layout.zb_activity_complaint_details

    override fun initView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mAapter
        }
    }

    override fun initData() {

        // The same URL-plus-id string is used as the request tag and again in onDestroy to cancel,
        // so all three must be built the same way.
        MagicNet.get(UrlsManager.getAppealInfo() + user_task_id)
            .tag(UrlsManager.getAppealInfo() + user_task_id)
            .addHeader("authorization", ADManager.getInstance().token)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>) {
                    // Unsuccessful responses change nothing on screen: the list stays empty and
                    // the buttons keep their layout visibility.
                    if (NetVerifyUtils.isSuccess(response)) {
                        var data: String? = response.succeed().toString()

                        var json = JSONObject(data)

                        val detail =
                            JSONObjectInUtils.getPublicFiled(json.optJSONObject("data"), Zb_ApplyDetailsData::class.java)


                        appeal_id = detail.appeal_id

                        // The generic field parser output is replaced with a list parsed
                        // explicitly from data.history, one HistoryDTO per JSON element.
                        detail.history =
                            JSONObjectInUtils.getArrayList(
                                json.optJSONObject("data")?.optJSONArray("history"),
                                HistoryDTO::class.java
                            );

                        // Index i is used both on the parsed list and on the raw JSON history
                        // array, so entry i's images come from JSON element i at the same
                        // position.
                        val size = detail.history.size;

                        // Image URLs of each history entry are parsed separately from the raw JSON
                        for (i in 0 until size) {

                            val arrayList: ArrayList<String> = arrayListOf();
                            val jsonArray =
                                json.optJSONObject("data")?.optJSONArray("history")?.optJSONObject(
                                    i
                                )?.optJSONArray("img")
                            // A missing or empty "img" array leaves an empty list rather than
                            // null, so every entry ends up with a non-null img.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                val jsonLength = jsonArray.length()

                                for (index in 0 until jsonLength) {
                                    val string = jsonArray.getString(index)
                                    arrayList.add(string)
                                }
                            }

                            detail.history[i].img = arrayList;

                            Log.e("onResponse--->", detail.history[i].img.size.toString());

                        }

                        // The list is handed to the adapter only after every entry's images are
                        // filled.
                        this@ZB_AppealDetailsActivity.mAapter.setList(detail.history);

                        // Both action areas are hidden first and then one is shown by status: "0"
                        // shows btnRevocation, "2" shows boxBottom, and any other status leaves
                        // both hidden.
                        findViewById<AppCompatButton>(R.id.btnRevocation).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.boxBottom).visibility = View.GONE

                        when (detail.status) {
                            "0" -> {
                                findViewById<AppCompatButton>(R.id.btnRevocation).visibility =
                                    View.VISIBLE;
                            }
                            "2" -> {
                                findViewById<LinearLayout>(R.id.boxBottom).visibility = View.VISIBLE;
                            }
                        }
                    }


                }
            })

    }

    fun onClick(view: View) {
        // The clicked view is matched against each button found by id, so one handler serves all
        // three buttons; btnRevocation and btnRevocation1 lead to the same cancel call.
        when (view) {
            findViewById<AppCompatButton>(R.id.btnRevocation) -> {
                NoticeDialog(this)
                    .addDesc("确认撤销该申诉吗？")
                    .addConfirmListener(object : NoticeDialog.DialogConfrimListener {
                        override fun onConfirm() {
                            // appeal_id is read when the user confirms, not when the dialog is
                            // built, so it reflects the latest response.
                            mZB_AppealPresenter.cacelAppeal(appeal_id);
                        }
                    }).show();
            }
            findViewById<AppCompatButton>(R.id.btnRevocation1) -> {
                NoticeDialog(this)
                    .addDesc("确认撤销该申诉吗？")
                    .addConfirmListener(object : NoticeDialog.DialogConfrimListener {
                        override fun onConfirm() {
                            mZB_AppealPresenter.cacelAppeal(appeal_id);
                        }
                    }).show();
            }
            findViewById<AppCompatButton>(R.id.btnApplyPlatform) -> {
                NoticeDialog(this)
                    .addDesc("确认申请平台介入吗？")
                    .addConfirmListener(object : NoticeDialog.DialogConfrimListener {
                        override fun onConfirm() {
                            mZB_AppealPresenter.applyPlatform(appeal_id);
                        }
                    }).show();
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by the same tag built in initData, so a response that arrives after the screen
        // closes is not delivered.
        MagicNet.cancel(UrlsManager.getAppealInfo() + user_task_id)
    }

}
