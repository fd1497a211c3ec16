package com.dalsaza.jiangezhi.bean

/**
 * Money, hours and times are all Strings, so parse them before doing arithmetic or comparing them.
 */
data class JobSignUpList(
    val city: String,//城市
    val jobCompany: String,//工作公司
    val jobId: String,//工作id
    val payHours: String,//支付小时
    val payMoney: String,//支付金额
    val paySettlement: String,//支付方式
    val payUnit: String,//支付单位
    val signUpId: String,//报名id
    val signUpTime: String,//报名时间
    val subtitle: String,//副标题
    val title: String,//标题
    val type: String,//工作类型
    val createTime: String,//创建时间
    val userId: String,
    val mobile: String
)
