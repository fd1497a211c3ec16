/*
 * Holds one step's text, image, type and link, plus submission fields.
 */
package com.dorlalio.xsdr.entity

data class CapStepsEntity(
    val explain: String,
    var imgage: String,
    val type: Int,
    val url: String,
    var submitImgUrl: String = "",
    var submitText: String = ""
)
