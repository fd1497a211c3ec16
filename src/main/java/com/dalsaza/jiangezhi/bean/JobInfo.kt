/*
 * Holds one job's details; every field is nullable and defaults to an empty string or zero, so any
 * subset may be supplied.
 */
package com.dalsaza.jiangezhi.bean

/**
 * Only isCollection and isSignUp are var, so they alone can change after construction.
 */
data class JobInfo(
    val browse: String? = "",
    val city: String? = "",
    val contactInformation: String? = "",
    val contacts: String? = "",
    val createTime: String? = "",
    val id: String? = "",
    var isCollection: Int? = 0,         //0未收藏   1 已收藏
    val jobCompany: String? = "",
    val jobDescribe: String? = "",
    val payEndTime: String? = "",
    val payHours: String? = "",
    val payMoney: String? = "",
    val paySettlement: String? = "",
    val payStartTime: String? = "",
    val payUnit: String? = "",
    val subtitle: String? = "",
    val title: String? = "",
    val address: String? = "",
    val type: String? = "",
    var isSignUp: Int? = 0,

    )
