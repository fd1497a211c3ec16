/*
 * Mutable message record: code, text, two integer arguments, untyped payload.
 */
package com.dorlalio.xsdr.state

class MsgEntity(
    var code: Int = 0,
    var msg: String = "",
    var arg1: Int = 0,
    var arg2: Int = 0,
    var obj: Any? = null
)
