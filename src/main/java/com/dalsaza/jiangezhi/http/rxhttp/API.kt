/*
 * Endpoint URLs for the app's requests, each built by appending a path to one of three AppConfig
 * base URLs: hostUrl for job and user calls, hostZxUrl for account and pay calls, and
 * hostZxConfigUrl for configuration, version and device reporting. Each val is concatenated once,
 * when API is first accessed, so it keeps the host values in effect at that moment.
 */
package com.dalsaza.jiangezhi.http.rxhttp

import com.dalsaza.jiangezhi.app.AppConfig

object API {

    val getJobHotList = AppConfig.hostUrl + "job/hotList"//热门工作
    val finJobSignUpList = AppConfig.hostUrl + "job/finJobSignUpList"
    val findJonNew = AppConfig.hostUrl + "job/new"
    val findJobNewList = AppConfig.hostUrl + "job/newList"
    val findJobTpe = AppConfig.hostUrl + "job/jobTpe"
    val findJobTags = AppConfig.hostUrl + "job/jobTags"
    val findJobInfo = AppConfig.hostUrl + "job/jobInfo"//职位详情
    val findUserInfo = AppConfig.hostUrl + "user/userInfo"
    val resumeAction = AppConfig.hostUrl + "user/resumeAction"
    val updateJobWanted = AppConfig.hostUrl + "user/updateJobWanted"

    val resumeInfo = AppConfig.hostUrl + "user/resumeInfo"
    val findCollectionList = AppConfig.hostUrl + "user/findCollectionList"
    val findJobSignList = AppConfig.hostUrl + "user/findJobSignList"
    val collection = AppConfig.hostUrl + "user/collection"
    val savaSignUp = AppConfig.hostUrl + "job/savaSignUp"

    val jobWanted = AppConfig.hostUrl + "user/jobWanted"
    val searchJob = AppConfig.hostUrl + "job/searchJob"

    /**
     * The login endpoints sit on hostZxUrl, not hostUrl; ResponseParser sends the user back to
     * LoginActivity whenever a response carries code 202.
     */
    val sendMsgNew = AppConfig.hostZxUrl + "account/loginMsg"

    val inviteRewardsLog = AppConfig.hostZxUrl + "account/inviteRewardsLog"
    val incomelog1 = AppConfig.hostZxUrl + "account/incomelog1"
    val sendLoginNew = AppConfig.hostZxUrl + "account/loginphone"
    val withdrawalPage = AppConfig.hostZxUrl + "pay/withdrawalPage"
    val WithdrawalLog = AppConfig.hostZxUrl + "account/WithdrawalLog"
    val addNum = AppConfig.hostZxUrl + "account/addNum"
    val withdrawal = AppConfig.hostZxUrl + "pay/withdrawal"
    val index = AppConfig.hostZxUrl + "account/index"
    val inviteRewards = AppConfig.hostZxUrl + "account/inviteRewards"


    //系统配置
    val systemConfig = AppConfig.hostZxConfigUrl + "config/getSystemConfig"
    //版本更新检测
    val update = AppConfig.hostZxConfigUrl + "config/getVersion1"
    /**
     * ipswitch has a user/ path but lives on the config host, not hostUrl.
     */
    val ipswitch = AppConfig.hostZxConfigUrl + "user/ipswitch"
    val senddevinfo = AppConfig.hostZxConfigUrl + "config/senddevinfo"

}
