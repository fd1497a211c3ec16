/*
 * Sends authorized requests for an appeal flow: applying to the platform, fetching appeal info,
 * cancelling an appeal and submitting an appeal reason. Each request builds its URL from
 * UrlsManager, usually with an id appended, and sends the ADManager token as the authorization
 * header. The SimpleCallback acts only when NetVerifyUtils reports success. Apply and cancel show
 * a toast, post "ZB_LIST_REFRESH_KEY" on EventBus so listening lists reload, and may finish the
 * host by casting the held Context to Activity. Reason submission reports back through
 * AppealListener instead.
 */
package com.yj.zbsdk.module.presenter

import android.app.Activity
import android.content.Context

import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.JsonBody
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.NetVerifyUtils
import com.yj.zbsdk.core.utils.ToastUtil

/**
 * userTaskId is appended to the appeal-info URL as is, so the empty default adds nothing, while a
 * null would be written as the text "null".
 */
class ZB_AppealPresenter(private val context: Context, private val userTaskId: String? = "") {


    /**
     * Only inFinsh == true finishes the Activity, so passing false or null keeps the screen open
     * after a successful application.
     */
    fun applyPlatform(appeal_id: String, inFinsh: Boolean? = true) {
        MagicNet.post(UrlsManager.applyPlatform() + appeal_id)
                .addHeader("authorization", ADManager.getInstance().getToken())
                .perform(object : SimpleCallback<String>(context, "申请中") {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            response.succeed().toString()
                            ToastUtil.showToast("申请成功！")
                            // The refresh event is posted before finishing, so list screens are
                            // told to reload even when this screen closes right after.
                            EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                            if (inFinsh== true){
                                (context as Activity).finish()
                            }

                        }
                    }
                })

    }

    fun appealInfo() {
        MagicNet.get(UrlsManager.getAppealInfo() + userTaskId)
                .tag(UrlsManager.getAppealInfo() + userTaskId)
                .addHeader("authorization", ADManager.getInstance().getToken())
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            val data = response.succeed().toString()
                        }
                    }


                })
    }
    /**
     * Unlike applyPlatform, a successful cancel always finishes the host Activity, with no flag to
     * keep it open.
     */
    fun cacelAppeal(appealId: String) {
        MagicNet.post(UrlsManager.cacelAppeal() + appealId)
                .tag(UrlsManager.cacelAppeal() + appealId)
                .addHeader("authorization", ADManager.getInstance().getToken())
                .perform(object :SimpleCallback<String>(context,"撤销中"){
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            val string = response.succeed().toString()
                            ToastUtil.showToast("撤销成功！")
                            EventBus.get().post("ZB_LIST_REFRESH_KEY","")
                           (context as Activity).finish()
                        }
                    }
                })
    }

    /**
     * The json string is sent unchanged as the request body. onSuccess fires only for a verified
     * response, but onFinish is forwarded from the callback's onEnd rather than from the success
     * branch. Callers can therefore use onFinish to end loading state whatever the outcome.
     */
    fun addAppealReson(json: String, listener: AppealListener) {
        MagicNet.post(UrlsManager.addAppealReson())
                .addHeader("authorization", ADManager.getInstance().getToken())
                .body(JsonBody(json)
                )
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            val string = response.succeed().toString()
                            listener.onSuccess()
                        }
                    }

                    override fun onEnd() {
                        listener.onFinish()
                    }


                })
    }

    interface SubmitListener {
        fun onFinish()
    }

    interface AppealListener {
        fun onSuccess()
        fun onFinish()
    }


}
