/*
 * Describes one task offer with its steps and pricing, and builds a display price by scaling
 * uprice with a stored rate.
 */
package com.dorlalio.xsdr.entity

import com.dorlalio.xsdr.kt.marketName
import com.dorlalio.xsdr.kt.money
import com.dorlalio.xsdr.utils.BigDecimaUtils
import com.dorlalio.xsdr.utils.mmkv

data class CpaTaskInfoEntity(
    val appname: String,
    val dayprice: String,
    val description: List<CapStepsEntity>,
    val downloadurl: String,
    val firstdayprice: Int,
    val id: Int,
    val keepsec: Int,
    val keepsecs: Int,
    val lastdays: Int,
    val logo: String,
    val moresubmit: Int,
    val pkgname: String,
    val submitstep: List<CapStepsEntity>,
    val title: String,
    val endtime: String,
    val count: Int,
    val cpaname: String,
    val type: Int,
    val note: String,
    val bussman: String,
    val marketpkg: String,
    val uprice: Double,
    //市场
    val market : Int,
    //市场商店地址
    val marketpkgurl :  String,
    val jdata: StartAsoEntity? = null
) {
    fun getNowPrice(): String {
        // Multiplies uprice by the "apprate" value from mmkv, using 0.0 when mmkv is null or the
        // key is unset, then divides by 10000; e.g. 2.0 × 500.0 / 10000 = 0.1.
        val temp = BigDecimaUtils.getDivide(
            BigDecimaUtils.getMultiply(
                uprice, mmkv?.decodeDouble("apprate", 0.0) ?: 0.0
            ), 10000.0
        )
        return "+${(temp.money())}元"
    }

    fun getMarketName():String{
        // Delegates to the marketName extension on the market code.
        return market.marketName()
    }
}
