package com.dalsaza.jiangezhi.bean

/**
 * yongjin and state are Strings, so parse them before summing or comparing.
 */
data class RebateOrder(
    val goodsname: String, //商品名称
    val orderid: String,//订单号
    val ordertime: String,//下单时间
    val skuid: String,//商品skuid
    val state: String,//订单状态
    val yongjin: String,//返利佣金
    val imgurl: String
)
