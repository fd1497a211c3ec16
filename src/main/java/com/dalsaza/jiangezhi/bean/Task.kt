/*
 * Immutable task entry; unit_price is kept as a String, not a number.
 */
package com.dalsaza.jiangezhi.bean

data class Task(
        val id: Int,
        val img: String,
        val subtitle: String,
        val title: String,
        val unit_price: String
) {
}
