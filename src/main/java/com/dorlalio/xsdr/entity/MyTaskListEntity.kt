/*
 * Holds one task record with its app, submission, approval and appeal fields, and derives a
 * display price from uprice and apprate.
 */
package com.dorlalio.xsdr.entity

import com.dorlalio.xsdr.kt.money
import com.dorlalio.xsdr.utils.BigDecimaUtils

data class MyTaskListEntity (
    val appealreason: String,
    val appealstate: Any,
    val appid: Int,
    val appnotify: Int,
    val apprate: Double,
    val approveman: String,
    val approvetime: String,
    val appuid: String,
    val cpaday: Int,
    val cpaid: Int,
    val cpaname: String,
    val id: Int,
    val logo: String,
    val publishid: String,
    val status: Int,
    val submittime: String,
    val uprice: Double
){
    // Unit price scaled by the app rate (uprice * apprate / 10000), formatted with a yuan suffix
    fun getNowPrice():String{
      // Example: uprice 3.0 and apprate 5000.0 multiply to 15000.0, which divides to 1.5 before
      // money() formatting and the suffix.
      return  BigDecimaUtils.getDivide(BigDecimaUtils.getMultiply(uprice,apprate),10000.0).money()+"元"
    }
}
