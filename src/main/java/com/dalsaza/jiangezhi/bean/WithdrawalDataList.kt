/*
 * Models one withdrawal record and formats it for display: rtype becomes a Chinese status label
 * (unknown values give an empty string), the pay name gets full-width brackets, and the amount
 * gets a 元 suffix.
 */
package com.dalsaza.jiangezhi.bean

data class WithdrawalDataList(
    val id: Int,
    val inserttime: String,
    val integral: String,
    val integralaft: Int,
    val payid: String,
    val payname: String,
    val rtype: String,
    val sremark: String,
    val userid: String
) {
    fun getRtypeName(): String {
        return when (rtype) {
            "success" -> "成功"
            "resuccess" -> "再次重试成功；"
            "failed" -> "失败"
            "waiting" -> "到帐中"
            else -> ""
        }
    }
    fun getPaynameTag():String{
        return "（$payname）"
    }
    fun getIntegralString(): String {
        return "$integral"+"元"
    }
}
