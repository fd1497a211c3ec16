/*
 * Holds the phone number and SMS code typed on the login screen and checks them before posting the
 * send-code and login requests. It also fetches configuration text by numeric type into listString
 * and reports device details. Every request runs inside lifeScope; results go either to the
 * caller's callback or to listString. Callers must set mobile, and smsCode for login, before
 * calling the request methods.
 */
package com.dalsaza.jiangezhi.ui.viewmodel

import android.app.Application
import android.content.Context
import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.dalsaza.jiangezhi.app.AppApplication
import com.dalsaza.jiangezhi.bean.ResultString
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.http.rxhttp.ResponseParser
import com.dalsaza.jiangezhi.other.UuidUtils
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.ext.showToast

import com.tamsiree.rxkit.RxAppTool
import com.tamsiree.rxkit.RxDeviceTool

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LoginVM(application: Application) : BaseViewModel(application) {

    /**
     * Read at call time by sendMsg and newLogin; a null or empty value stops either call before
     * any request is sent.
     */
    val mobile = MutableLiveData<String>()
    val smsCode = MutableLiveData<String>()
    /**
     * All five config fetchers write here, so when several are in flight, observers end up with
     * whichever response finishes last.
     */
    val listString = MutableLiveData<ResultString>()

    /**
     * back runs only after the send-code response has been parsed; when validation fails it is
     * never called.
     */
    fun sendMsg(back: () -> Unit) {
        if (mobile.value.isNullOrEmpty()) {
            showToast("请输入正确的手机号")
        } else {
            lifeScope({
                RxHttp.postForm(API.sendMsgNew)
                    .add("mobile", mobile.value)
                    .toParser(object : ResponseParser<String>() {}).await()
                back()
            })
        }
    }

    /**
     * mobile is checked before smsCode, so with both empty only the phone-number toast appears.
     * back receives the parsed string from the login response.
     */
    fun newLogin(back: (String) -> Unit) {
        if (mobile.value.isNullOrEmpty()) {
            showToast("请输入正确的手机号")
        } else if (smsCode.value.isNullOrEmpty()) {
            showToast("请输入正确的验证码")
        } else {
            lifeScope({
                RxHttp.postForm(API.sendLoginNew)
                    .add("mobile", mobile.value)
                    .add("code", smsCode.value)
                    .toParser(object : ResponseParser<String>() {}).await().also {
                        back(it)
                    }
            })
        }
    }

    /**
     * The config fetchers differ only in the type value posted; each one replaces listString with
     * the parsed ResultString.
     */
    fun serviceAgreement() {
        lifeScope({
            RxHttp.postForm(API.systemConfig)
                .add("type", 121)
                .toParser(object : ResponseParser<ResultString>() {}).await().also {
                    listString.value = it
                }
        })
    }

    fun privacyPolicy() {
        lifeScope({
            RxHttp.postForm(API.systemConfig)
                .add("type", 112)
                .toParser(object : ResponseParser<ResultString>() {}).await().also {
                    listString.value = it
                }
        })
    }

    fun jobSecretScript() {
        lifeScope({
            RxHttp.postForm(API.systemConfig)
                .add("type", 108)
                .toParser(object : ResponseParser<ResultString>() {}).await().also {
                    listString.value = it
                }
        })
    }

    fun secretScript() {
        lifeScope({
            RxHttp.postForm(API.systemConfig)
                .add("type", 102)
                .toParser(object : ResponseParser<ResultString>() {}).await().also {
                    listString.value = it
                }
        })
    }

    fun getRule() {
        lifeScope({
            RxHttp.postForm(API.systemConfig)
                .add("type", 106)
                .toParser(object : ResponseParser<ResultString>() {}).await().also {
                    listString.value = it
                }
        })
    }

    /**
     * Sends device details as parameters of a GET request. imei1 is filled from UuidUtils'
     * deviceUuid, and oaid is passed through as given, null by default.
     */
    fun initUserDevice(context: Context, oaid: String? = null, callback: (String) -> Unit) {
        lifeScope({
            RxHttp.get(API.senddevinfo)
                .add("oaid", oaid)
                .add("imei1", UuidUtils(AppApplication.instance).deviceUuid.toString())
                .add("imei2", "")
                .add("sysver", Build.VERSION.RELEASE ?: "")
                .add("brand", RxDeviceTool.getBuildBrand() ?: "")
                .add("model", RxDeviceTool.getBuildBrandModel() ?: "")
                .add(
                    "nettype",
                    RxDeviceTool.getNetworkType(context).toString()
                )
                .add("channelName", "vivo_jgz")
                .add("versionCode", RxAppTool.getAppVersionCode(context))
                .toParser(object : ResponseParser<String>() {}).await().also {
                    // Stored on AppApplication before the callback runs, so code that reads
                    // homeAction there sees the same value the callback receives.
                    AppApplication.homeAction = it
                    callback(it)
                }
        }, {
            // on any failure report "0" to the caller
            callback("0")
        })
    }

}
