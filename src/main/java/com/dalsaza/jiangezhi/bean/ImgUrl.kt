/*
 * Serializable record of form, value and url strings, usable with Java serialization.
 */
package com.dalsaza.jiangezhi.bean

import java.io.Serializable

data class ImgUrl(
    val form: String,
    val value: String,
    val url: String
) : Serializable
