/*
 * Holds one CPA list item and works out its displayed price from the unit price and a ratio kept
 * in key-value storage.
 */
package com.dorlalio.xsdr.entity

import com.dorlalio.xsdr.kt.money
import com.dorlalio.xsdr.utils.BigDecimaUtils
import com.dorlalio.xsdr.utils.mmkv

data class CPAListEntity(
    val appname: String,
    val freetrial: Any,
    val id: Int,
    val cpaid: Int,
    val logo: String,
    val moresubmit: Int,
    val tag: String,
    val title: String,
    val cpaname: String,
    val type: Int,
    val submittime: String,
    val approvetime: String,
    val uprice: Double,
    val status: Int,
    val pallow: String? = "",
    val pkgname: String,
    val apprate: Double,
    val downloadurl: String,
    val count: Int
) {
    // Price after applying the stored "apprate" ratio (scaled by 10000)
    val nowPrice: String
        get() {
            // Uses the stored "apprate" rather than this object's apprate, falling back to 0.0, so
            // uprice 5.0 with rate 2000.0 gives 10000 / 10000 = 1 before money() formats it and
            // "元" is appended.
            return  BigDecimaUtils.getDivide(BigDecimaUtils.getMultiply(uprice,
                    mmkv?.decodeDouble("apprate",0.0) ?: 0.0
                ), 10000.0).money() + "元"
        }

}
