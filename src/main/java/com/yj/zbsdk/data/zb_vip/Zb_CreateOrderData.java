package com.yj.zbsdk.data.zb_vip;

import java.io.Serializable;

/** A created VIP order, handed to the host to pay. */
public class Zb_CreateOrderData implements Serializable {
    public int payType;
    public String token;
    public String expire_time;
    public String order_no;
    public String amount;
}
