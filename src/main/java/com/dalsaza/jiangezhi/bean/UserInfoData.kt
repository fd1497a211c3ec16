/*
 * Immutable profile record with thirteen fields, mostly text; as a data class it gets value
 * equality and copy.
 */
package com.dalsaza.jiangezhi.bean

data class UserInfoData(
    val addTime: String,
    val aliid: String,
    val aliname: String,
    val channel: String,
    val city: String,
    val headImgUrl: String,
    val inviteCode: String,
    val jobIntention: String? = null,
    val mobile: String,
    val nickname: String,
    val perfection: String,
    val signUpJonNumber: String,
    val id: String
)
