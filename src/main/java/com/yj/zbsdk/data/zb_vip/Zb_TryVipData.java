package com.yj.zbsdk.data.zb_vip;

import java.io.Serializable;

/** The VIP trial: 0 may share, 1 running (seconds left), 2 ended. */
public class Zb_TryVipData implements Serializable {
    public int type;
    public int expire_time;
}
