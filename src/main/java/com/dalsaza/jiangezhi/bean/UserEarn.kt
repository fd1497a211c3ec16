/*
 * Mutable holder for three earnings amounts, each kept as text.
 */
package com.dalsaza.jiangezhi.bean

data class UserEarn(
    var money: String,
    var todayearned: String,
    var totalearned: String
)
