/*
 * Wraps a list of InCome records in a single list field.
 */
package com.dalsaza.jiangezhi.bean

data class DataList(
    val list: List<InCome>
)
