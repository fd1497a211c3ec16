/*
 * Groups a level string with earnings data and basic profile data.
 */
package com.dalsaza.jiangezhi.bean

data class UserInfo(
    val level: String,
    val userEarn: UserEarn,
    val user_info: UserInfoX
)
