/*
 * Holds one submitted CPA task record and turns its numeric appeal state into a display label.
 */
package com.dorlalio.xsdr.entity

data class CPAInfoEntity(
    val appealreason: String,
    val appealstate: Int,
    val appid: Int,
    val appnotify: Int,
    val approveman: String,
    val approvereason: String,
    val approvetime: String,
    val appuid: String,
    val cpaday: Int,
    val cpaid: Int,
    val cpaname: String,
    val id: Int,
    val logo: String,
    val mobileoaid: String,
    val publishid: String,
    val status: Int,
    val submitString: List<CapStepsEntity>,
    val submittime: String,
    val uprice: Int
) {
    /**
     * Codes 1, 2 and 3 give in-progress, succeeded and failed appeal labels; any other code gives
     * an empty string.
     */
    fun getAppealstateString() :String{
        return when(appealstate){
            1->"申诉中"
            2->"申诉成功"
            3->"申诉失败"
            else ->""
        }
    }
}
