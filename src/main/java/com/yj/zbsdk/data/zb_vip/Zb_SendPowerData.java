package com.yj.zbsdk.data.zb_vip;

import java.io.Serializable;

/** A perk row: without and with VIP. */
public class Zb_SendPowerData implements Serializable {
    public String name;
    public String no_vip;
    public String vip;
}
