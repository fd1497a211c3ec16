/*
 * Holds rules as a nested list: each inner list holds strings.
 */
package com.dalsaza.jiangezhi.bean

data class Rules(
        val list: List<List<String>>
){
}
