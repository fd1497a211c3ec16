/*
 * Serializable holder of a held membership: its name and its expiry string.
 */
package com.yj.zbsdk.data.zb_vip;

import java.io.Serializable;

/** The membership held. */
public class Zb_HasVipInfoData implements Serializable {
    public String expire_time;
    public String name;
}
