/*
 * Pairs an AliConfig with money text; as a plain class, equality is by reference.
 */
package com.dalsaza.jiangezhi.bean

class WithdrawalData(
    val aliConfig: AliConfig,
    val money: String = ""
)
