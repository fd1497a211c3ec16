/*
 * Bundles isSignIn, the task and Broadcast lists, banners and a UserEarn; bannerList elements may
 * be null.
 */
package com.dalsaza.jiangezhi.bean

data class HomeData(
    val isSignIn: Int,
    val taskList: List<Task>,
    val userEarn: UserEarn,
    val bannerList: List<String?>,
    val broadcastlist: List<Broadcast>
)
