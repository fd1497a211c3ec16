package com.dalsaza.jiangezhi.bean

/**
 * One invite reward of account/inviteRewardsLog: the invited user, the reward and when.
 */
data class TaskItem(
    val nickname: String,
    val integral: String,
    val inserttime: String
)
