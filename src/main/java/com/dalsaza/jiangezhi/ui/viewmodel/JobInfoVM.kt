/*
 * Holds one job's details as LiveData and runs the job screen's collect and sign-up actions.
 * getJobInfo must fill jobInfo first, because the other calls read its id, flags and contacts from
 * it. Each request runs in lifeScope and awaits a ResponseParser result. Afterwards the code
 * patches jobInfo in place and reassigns it. update and updateCollection get an empty string only
 * to signal a change.
 */
package com.dalsaza.jiangezhi.ui.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalsaza.jiangezhi.bean.JobInfo
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.http.rxhttp.ResponseParser
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.ext.showToast
import com.lxj.xpopup.XPopup

import rxhttp.await
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class JobInfoVM(application: Application) : BaseViewModel(application) {

    val jobInfo = MutableLiveData<JobInfo>()

    val update = MutableLiveData<String>()

    val updateCollection = MutableLiveData<String>()

    fun getJobInfo(jobId: String) {
        lifeScope {
            // If the request throws, the assignment never runs and the previous value stays.
            jobInfo.value = RxHttp.get(API.findJobInfo)
                .add(
                    "jobId",
                    jobId
                ).toParser(object : ResponseParser<JobInfo>() {}).await()
        }
    }

    fun jobCollection() {
        lifeScope {
            // The reply text, not a returned flag, decides whether the job now counts as
            // collected.
            val collection = RxHttp.postForm(API.collection)
                .add(
                    "jobId", jobInfo.value?.id
                ).toParser<String>(object : ResponseParser<String>() {}).await()

            // Only this exact cancel message clears the flag; any other reply marks the job as
            // collected.
            if (collection == "取消收藏成功") {
                jobInfo.value?.isCollection = 0
            } else {
                jobInfo.value?.isCollection = 1
            }
            // Reassigning the same object makes LiveData notify observers of the in-place change.
            jobInfo.value = jobInfo.value

            updateCollection.value = ""

            showToast(collection)
        }
    }

    fun jobShare() {
        showToast("分享")
    }

    fun jobSignUp() {
        // Anything other than 0 (including unknown) counts as already signed up
        if (jobInfo.value?.isSignUp != 0) {
            // "/" means there is no contact to show, so only a waiting toast appears; otherwise a
            // confirm dialog lists the contacts and cannot be dismissed by back press or outside
            // touch.
            if (jobInfo.value?.contacts == "/") {
                showToast("您已报名，请耐心等待，如果成功录取，我们将致电您")
            } else {
                XPopup.Builder(mActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asConfirm(
                        "联系方式",
                        "请通过以下方式联系：" + jobInfo.value?.contacts, {}
                    )
                    .show()
            }
        } else {
            lifeScope {
                RxHttp.postForm(API.savaSignUp)
                    .add("jobId", jobInfo.value?.id)
                    .toParser<String>(object : ResponseParser<String>() {})
                    .await()
                // Local state changes only after the request returns, so a failed sign-up leaves
                // isSignUp at 0.
                jobInfo.value?.isSignUp = 1
                jobInfo.value = jobInfo.value
                update.value = ""
                if (jobInfo.value?.contacts == "/") {
                    showToast("报名成功，请耐心等待，如果成功录取，我们将致电您")
                } else {
                    XPopup.Builder(mActivity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm(
                            "报名成功",
                            "请通过以下方式联系：" + jobInfo.value?.contacts, {}
                        )
                        .show()
                }
            }
        }
    }
}
