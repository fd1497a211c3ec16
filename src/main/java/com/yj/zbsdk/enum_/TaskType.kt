/*
 * Lists the task kinds ZB and ASO, each with an integer source code.
 */
package com.yj.zbsdk.enum_

enum class TaskType(val source: Int) {
    ZB(1),
    ASO(2),
}
