/*
 * Wraps a List of RebateOrder entries; equality compares the lists element by element.
 */
package com.dalsaza.jiangezhi.bean

data class RebateOrderList(
    val list: List<RebateOrder>
)
