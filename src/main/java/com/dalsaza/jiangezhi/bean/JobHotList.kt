/*
 * Carries one job listing as immutable strings; every field except mobile must be supplied.
 */
package com.dalsaza.jiangezhi.bean

/**
 * Only mobile is nullable, and it defaults to null when omitted.
 */
data class JobHotList(
    val id: String,
    val jobCompany: String,
    val payMoney: String,
    val payUnit: String,
    val subtitle: String,
    val title: String,
    val type: String,
    val city: String,
    val payHours: String,
    val paySettlement: String,
    val payStartTime: String,
    val payEndTime: String,
    val createTime: String,
    val address: String,
    val jobId: String,
    val mobile: String? = null
)
