package com.dalsaza.jiangezhi.bean

/**
 * config/getVersion1: the newest version's apk url, code and the text shown in the update dialog.
 */
data class UpdateData(
    val url: String? = null,
    val versionCode: Int? = null,
    val version: String? = null
)
