package com.dorlalio.xsdr.utils.rxhttp

object YPAPI {
    //本机替换服务器：系统属性 jgz.backend 设置时，所有地址指向 <jgz.backend>yp/
    private val BACKEND = System.getProperty("jgz.backend")?.plus("yp/")
    //请求BASE_URL
    private val BASE_URL = BACKEND?.plus("xsjob/") ?: "http://203.0.113.10:6091/xsjob/"
    private val BASE_URL_CPA = BACKEND?.plus("cpa/") ?: "http://api.taskhub.example:6091/cpa/"
    private val BASE_URL_ASO = BACKEND?.plus("aso/") ?: "http://api.taskhub.example:6090/aso/"

    //是否是任务平台的请求
    fun isTaskApi(url: String) = url.startsWith(BASE_URL_CPA) || url.startsWith(BASE_URL_ASO)

    val login = "${BASE_URL}user/login"//登录
    val userInfo = "${BASE_URL}user/userInfo"//获取注册信息
    val marketList = "${BASE_URL}config/marketList"//应用商店列表
    val saveAso =   "${BASE_URL}job/saveAso"//保存aso发布项目

    val saveCPA  = "${BASE_URL}job/saveCpa"
    val editCpa = "${BASE_URL}job/editCpa"
    val cpaList = "${BASE_URL}job/cpaList"
    val cpaInfo = "${BASE_URL}job/cpiTaskInfo"
    val chageCpiTaskStatus = "${BASE_URL}job/chageCpiTaskStatus"
    val chageCpiTaskNumber = "${BASE_URL}job/chageCpiTaskNumber"
    val cpa_examine   = "${BASE_URL}cpa/list"
    val cpa_searchList   = "${BASE_URL}cpa/searchList"
    val cpa_complaintList   = "${BASE_URL}cpa/complaintList"
    val cpa_submitInfo   = "${BASE_URL}cpa/submitInfo"

    val cpa_approved   = "${BASE_URL}cpa/approved"
    val cpa_failExamine   = "${BASE_URL}cpa/failExamine"
    val cpa_successByAppeal   = "${BASE_URL}cpa/byAppeal"
    val cpa_failedByAppeal   = "${BASE_URL}cpa/failedAppeal"
 /*   接单平台*/
    val gettoken  =  BASE_URL_CPA+"gettoken"//登录
    val receivecpa  =  BASE_URL_CPA+"receivecpa"//推广单 领取单
    val receiveaso  =  BASE_URL_ASO+"receiveaso"//关键词 领取单
    val cancelcpa  =  BASE_URL_CPA+"cancelcpa"// 推广单 取消单
    val cancelaso  =  BASE_URL_ASO+"cancelaso"// 关键词 取消单
    val getcpadetail  =  BASE_URL_CPA+"getcpadetail"// cpa 单详情
    val cpasigndetail  =  BASE_URL_CPA+"cpasigndetail"// cpa 已领取详情 capa单的所有详情 二维信息
    val getasodetail  =  BASE_URL_ASO+"getasodetail"// aso 单详情
    val submitcpa  =  BASE_URL_CPA+"submitcpa"// cpa 推广 cpa提交
    val cpasignsubmit  =  BASE_URL_CPA+"cpasignsubmit"// 推广 cpa 已领取 提交
    val submitaso  =  BASE_URL_ASO+"submitaso"// aso关键词提交


    val getcpalist  =  BASE_URL_CPA+"getcpalist"// 推广入口 cpa 列表
    val cpasignlist  =  BASE_URL_CPA+"cpasignlist"// 推广入口 已领取 列表
    val getasolist  =  BASE_URL_ASO+"getasolist"// 推广入口 aso 列表
    val submitlist  =  BASE_URL_CPA+"submitlist"// 推广入口 已提交 列表
    val submitdetail  =  BASE_URL_CPA+"submitdetail"// 推广已提交 详情
    val submitappeal  =  BASE_URL_CPA+"submitappeal"// cpa 订单投诉


}
