/*
 * Wraps exactly one ListData under a field named list, marked Serializable like ListData.
 */
package com.dalsaza.jiangezhi.bean

import java.io.Serializable

data class ModeTags(
    val list: ListData
) : Serializable
