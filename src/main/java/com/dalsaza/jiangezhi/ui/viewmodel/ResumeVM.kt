/*
 * Keeps a Resume in LiveData for the screen and syncs it with the server. getResumeInfo fills
 * resume, and the UI edits it. save or updateJobWanted then serialize resume.value with Gson and
 * post it as JSON. getJobWanted loads a separate list of strings into jobWantedData.
 */
package com.dalsaza.jiangezhi.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalsaza.jiangezhi.bean.Resume
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.http.rxhttp.ResponseParser
import com.google.gson.Gson
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.ext.showToast
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ResumeVM(application: Application) : BaseViewModel(application) {

    var resume: MutableLiveData<Resume> = MutableLiveData()
    var resumeId: String = ""
    val jobWantedData = MutableLiveData<List<String>>()

    /**
     * With isOther true, name, birthday, city and phone are checked in that order, and only the
     * first empty one is toasted. With isOther false, all checks are skipped.
     */
    fun save(isOther: Boolean = true, back: () -> Unit) {
        if (isOther) {
            // A null resume.value counts as empty through the safe call, so the first toast fires.
            if (resume.value?.name.isNullOrEmpty()) {
                showToast("请输入真实姓名")
                return
            }
            if (resume.value?.birthday.isNullOrEmpty()) {
                showToast("请输入出身年月")
                return
            }
            if (resume.value?.city.isNullOrEmpty()) {
                showToast("请输入城市")
                return
            }
            if (resume.value?.phone.isNullOrEmpty()) {
                showToast("请输入联系方式")
                return
            }
        }
        lifeScope({
            RxHttp.postJson(API.resumeAction).addAll(Gson().toJson(resume.value))
                .toParser<String>(object : ResponseParser<String>() {}).await()
            // back runs only after await returns, so a throwing request never reaches it.
            back()
        })
    }

    fun updateJobWanted(back: () -> Unit) {
        lifeScope(
            {
                RxHttp.postJson(API.updateJobWanted).addAll(Gson().toJson(resume.value))
                    .toParser<String>(object : ResponseParser<String>() {}).await()
                back()
            }
        )
    }

    fun getResumeInfo() {
        lifeScope(
            {
                resume.value = RxHttp.get(API.resumeInfo).toParser(object : ResponseParser<Resume>() {}).await()
            }, {
                // This second block sets an empty Resume so that resume holds a non-null value.
                resume.value = Resume()
            }
        )
    }

    fun getJobWanted() {
        lifeScope(
            {
                jobWantedData.value = RxHttp.get(API.jobWanted).toParser(object : ResponseParser<List<String>>() {}).await()
            }
        )
    }

}
