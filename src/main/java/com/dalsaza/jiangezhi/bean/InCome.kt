/*
 * Record of inserttime, integral, sremark and an Int status; DataList holds a list of these.
 */
package com.dalsaza.jiangezhi.bean

data class InCome(
    val inserttime: String,
    val integral: String,
    val sremark: String,
    val status: Int
)
