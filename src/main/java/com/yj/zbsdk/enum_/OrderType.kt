/*
 * Lists two order kinds, each carrying an integer source code.
 */
package com.yj.zbsdk.enum_

enum class OrderType(val source: Int) {
    ORDER(0),
    MYORDER(1),
}
