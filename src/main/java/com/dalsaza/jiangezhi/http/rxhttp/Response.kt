package com.dalsaza.jiangezhi.http.rxhttp

/**
 * The server envelope: {code, message, data}; code 0 is success.
 */
class Response<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
