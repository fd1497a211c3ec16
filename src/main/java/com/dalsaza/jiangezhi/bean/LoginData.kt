/*
 * Pairs an Int is_mobile value with a token String; data-class equality compares both.
 */
package com.dalsaza.jiangezhi.bean

data class LoginData(
        val is_mobile: Int,
        val token: String
)
