/*
 * Immutable short profile; uid is numeric while the other fields are text.
 */
package com.dalsaza.jiangezhi.bean

data class UserInfoX(
    val head_img_url: String,
    val mobile: String,
    val nickname: String,
    val uid: Int
)
