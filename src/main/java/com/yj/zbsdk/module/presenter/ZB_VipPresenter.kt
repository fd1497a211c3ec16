/*
 * Calls the VIP endpoints to create an order, claim a trial and load the VIP buy and send-VIP
 * views. Each callback parses the raw response string with org.json and maps the "data" object
 * through JSONObjectInUtils.getPublicFiled. Nested objects and arrays are mapped in separate calls
 * and assigned onto the parent before it goes to the listener. A response lacking an expected key
 * makes getJSONObject or getJSONArray throw JSONException, and the listener is then not called.
 * Callers must set vip_id and amount before createOrder, which reads them when it runs.
 */
package com.yj.zbsdk.module.presenter

import android.content.Context

import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.zb_vip.Zb_CreateOrderData
import com.yj.zbsdk.data.zb_vip.Zb_HasVipInfoData
import com.yj.zbsdk.data.zb_vip.Zb_SendPowerData
import com.yj.zbsdk.data.zb_vip.Zb_SendVipData
import com.yj.zbsdk.data.zb_vip.Zb_SendVipRuleData
import com.yj.zbsdk.data.zb_vip.Zb_TryVipData
import com.yj.zbsdk.data.zb_vip.Zb_VipData
import com.yj.zbsdk.data.zb_vip.Zb_VipRuleData
import com.yj.zbsdk.module.CreatOrderListener

import org.json.JSONObject

class ZB_VipPresenter(private val  context: Context) {
    /**
     * vip_id and amount are mutable state read only by createOrder. If they are left unset, empty
     * strings are sent as those parameters.
     */
    var vip_id = ("")
    var amount = ""
     /**
      * type is sent together with the current vip_id and amount as request parameters. The result
      * reaches the listener only if the response has a "data" object.
      */
     fun createOrder(type: String ,listener : CreatOrderListener) {
        MagicNet.post(UrlsManager.postOrderCreate())
                .param("type", type)
                 .param("vip_id",vip_id)
                 .param("amount",amount)
                .addHeader("authorization", ADManager.getInstance().getToken())
                .perform(object : SimpleCallback<String>(context, "加载中") {
                    override fun onResponse(response: SimpleResponse<String, String>) {

                        var jsonObject = JSONObject(response.succeed().toString())


                        // The "data" object is mapped onto Zb_CreateOrderData. The listener
                        // receives that mapped object, not the raw JSON.
                        val createOrderData = JSONObjectInUtils.getPublicFiled(jsonObject.getJSONObject("data"),
                                Zb_CreateOrderData::class.java)

                        listener.onfinish(createOrderData)



                    }

                })
    }

    fun postTryUseVip( listener : onGetTryVipListener) {
        MagicNet.post(UrlsManager.postTryUseVip())
                .addHeader("authorization", ADManager.getInstance().getToken())
                .perform(object : SimpleCallback<String>(context, "领取中") {
                    override fun onResponse(response: SimpleResponse<String, String>) {

                        var jsonObject = JSONObject(response.succeed().toString())
                        // optInt yields 0 when expire_time is missing or not numeric, so
                        // {"data":{}} reports 0. A response without "data" throws before the
                        // listener runs.
                        val int = jsonObject.getJSONObject("data").optInt("expire_time")

                        listener.onfinish(int)

                    }

                })
    }
    fun getAcceptVipBuyView(listener: ZB_VipPresenter.onVipListener) {
        MagicNet.get(UrlsManager.getVipBuyViewUrl())
                .addHeader("authorization", ADManager.getInstance()
                        .getToken())
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        var jsonObject = JSONObject(response.succeed().toString())

                        // The top-level data is mapped first, and the nested objects are then
                        // mapped in separate calls and assigned onto vipData. Those fields end up
                        // holding the separately mapped objects.
                        val vipData = JSONObjectInUtils.getPublicFiled(
                                jsonObject.getJSONObject("data"),
                                Zb_VipData::class.java
                        )

                        // has_vip_info, vip_rule and try_vip must each be present as JSON objects,
                        // or getJSONObject throws and onfinish is never reached.
                        vipData.has_vip_info = JSONObjectInUtils.getPublicFiled(
                                jsonObject.getJSONObject("data").getJSONObject("has_vip_info"),
                                Zb_HasVipInfoData::class.java
                        )
                        vipData.vip_rule = JSONObjectInUtils.getPublicFiled(
                                jsonObject.getJSONObject("data").getJSONObject("vip_rule"),
                                Zb_VipRuleData::class.java
                        )
                        vipData.try_vip = JSONObjectInUtils.getPublicFiled(
                                jsonObject.getJSONObject("data").getJSONObject("try_vip"),
                                Zb_TryVipData::class.java
                        )

                        listener.onfinish(vipData)
                    }

                })
    }


    fun getSendVipBuyView(listener: ZB_VipPresenter.onSendVipListener) {
        MagicNet.get(UrlsManager.getSendVipBuyViewUrl())
                .addHeader("authorization", ADManager.getInstance()
                        .getToken())
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>) {
                        var jsonObject = JSONObject(response.succeed().toString())

                        val sendVipData = JSONObjectInUtils.getPublicFiled(
                                jsonObject.getJSONObject("data"),
                                Zb_SendVipData::class.java
                        )

                        // The nested has_vip_info object gets the same separate mapping and
                        // assignment as in getAcceptVipBuyView.
                        sendVipData.has_vip_info = JSONObjectInUtils.getPublicFiled(
                                jsonObject.getJSONObject("data").getJSONObject("has_vip_info"),
                                Zb_HasVipInfoData::class.java
                        )
                        // power and vips must be JSON arrays. Each is converted with getArrayList
                        // using its element class, giving lists of Zb_SendPowerData and
                        // Zb_SendVipRuleData.
                        sendVipData.power = JSONObjectInUtils.getArrayList(
                                jsonObject.getJSONObject("data").getJSONArray("power"),
                                Zb_SendPowerData::class.java
                        )

                        sendVipData.vips = JSONObjectInUtils.getArrayList(
                                jsonObject.getJSONObject("data").getJSONArray("vips"),
                                Zb_SendVipRuleData::class.java
                        )


                        listener.onfinish(sendVipData)
                    }

                })
    }

    interface onSendVipListener {
        fun onfinish(data: Zb_SendVipData)
    }

    interface onVipListener {
        fun onfinish(data: Zb_VipData)
    }


    /**
     * Receives the expire_time read with optInt, so 0 stands for a missing or non-numeric field.
     */
    interface onGetTryVipListener {
        fun onfinish(expire_time:Int)
    }
}
