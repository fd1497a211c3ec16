/*
 * Wraps a List of String values under one field named list.
 */
package com.dalsaza.jiangezhi.bean

data class ResultS(
    val list: List<String>
)
