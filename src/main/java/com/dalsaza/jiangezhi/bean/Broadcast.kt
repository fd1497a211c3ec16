/*
 * Data record of id, payid and integral, as listed in HomeData.broadcastlist.
 */
package com.dalsaza.jiangezhi.bean

data class Broadcast(
    val id: Int,
    val payid: String,
    val integral: String
)
