/*
 * Loads the discussion list for an id and submits an evaluation, both as authorized requests to
 * UrlsManager endpoints. A successful submission shows a toast, closes ZB_TaskEvaluationActivity
 * by class through ActivityManager, and posts the list-refresh key on EventBus.
 */
package com.yj.zbsdk.module.presenter

import android.content.Context

import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.JsonBody
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.utils.ActivityManager
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.NetVerifyUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.module.zb.ZB_TaskEvaluationActivity

class ZB_EvaluationPresenter(private val context: Context) {

    /**
     * The id is concatenated directly onto the URL, so it must already be in the form the endpoint
     * expects.
     */
    fun getDiscussList(id: String) {
        MagicNet.get(UrlsManager.getDiscussList()+id)
                .addHeader("authorization", ADManager.getInstance()
                        .getToken())
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            val data = response.succeed().toString()
                        }



                    }

                })
    }

    /**
     * The json string is posted unchanged as the body. Nothing here validates it, so the server
     * decides whether it succeeds.
     */
    fun taskDiscuss(json: String) {
        MagicNet.post(UrlsManager.taskDiscuss()).body(JsonBody(json))

                .addHeader("authorization", ADManager.getInstance()
                        .getToken())
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                        ToastUtil.showToast("评价成功")
                            // The screen is closed by class rather than through the held Context,
                            // so this works whichever Context the presenter was built with.
                            ActivityManager.getInstance().finishActivity(ZB_TaskEvaluationActivity::class.java)
                            EventBus.get().post("ZB_LIST_REFRESH_KEY","")
                        }


                    }

                })
    }
}
