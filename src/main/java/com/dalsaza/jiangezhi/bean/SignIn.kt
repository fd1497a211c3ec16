/*
 * Immutable sign-in record; content, extraContents and dayNum have no defaults.
 */
package com.dalsaza.jiangezhi.bean

data class SignIn(
        val content: String,
        val extraContents: String,
        val dayNum: Int

){

}
