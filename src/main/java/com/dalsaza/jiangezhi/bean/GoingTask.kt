/*
 * Data record pairing a code string with an id string.
 */
package com.dalsaza.jiangezhi.bean

data class GoingTask(
    val code: String,
    val id: String
)
