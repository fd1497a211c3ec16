/*
 * Pairs a list of TaskItem entries with invitecode, codeimg and code.
 */
package com.dalsaza.jiangezhi.bean

data class TaskData(
        val code: Int,
        val invitecode: Int,
        val codeimg: String,
        val list: List<TaskItem>
){
}
