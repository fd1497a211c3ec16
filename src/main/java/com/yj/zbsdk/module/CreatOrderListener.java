package com.yj.zbsdk.module;

import com.yj.zbsdk.data.zb_vip.Zb_CreateOrderData;

/** Told of a created VIP order, which the host then pays. */
public interface CreatOrderListener {
    void onfinish(Zb_CreateOrderData data);
}
