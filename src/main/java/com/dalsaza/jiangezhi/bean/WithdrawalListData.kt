/*
 * Wrapper holding the list of withdrawal records from one response.
 */
package com.dalsaza.jiangezhi.bean

data class WithdrawalListData(
    val list: List<WithdrawalDataList>
)
