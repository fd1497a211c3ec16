/*
 * Mutable resume record whose fields are all nullable with defaults, so Resume() builds an empty
 * one to fill later.
 */
package com.dalsaza.jiangezhi.bean

data class Resume(
        var address: String? = "",
        var birthday: String? = "",
        var city: String? = "",
        var identity: Int? = 0,
        var jobIntention: String? = "",
        var name: String? = "",
        var phone: String? = "",
        var resumeId: String? = "",
        var sex: Int? = 1,
        var specialty: String? = ""
) {
}
