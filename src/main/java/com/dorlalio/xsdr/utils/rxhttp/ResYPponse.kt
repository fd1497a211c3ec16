package com.dorlalio.xsdr.utils.rxhttp

/** The task API's envelope: code 0 means success, data holds the result. */
class ResYPponse<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
