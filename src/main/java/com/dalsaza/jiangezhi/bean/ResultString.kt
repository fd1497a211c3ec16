/*
 * Holds a single String, not a collection, under a field named list.
 */
package com.dalsaza.jiangezhi.bean

data class ResultString(
    val list: String
)
