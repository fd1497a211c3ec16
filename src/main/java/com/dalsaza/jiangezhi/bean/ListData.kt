/*
 * Groups an ArrayList of ImgUrl values with mode and tags strings, marked Serializable.
 */
package com.dalsaza.jiangezhi.bean

import java.io.Serializable

data class ListData(
    val imgurl: ArrayList<ImgUrl>,
    val mode: String,
    val tags: String
) : Serializable
