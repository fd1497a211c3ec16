/*
 * Serializable holder of the employer VIP page: the user, whether buying is allowed, the held
 * membership, the perk rows and the plans.
 */
package com.yj.zbsdk.data.zb_vip;

import java.io.Serializable;
import java.util.List;

/** The employer VIP page. */
public class Zb_SendVipData implements Serializable {
    public String head_img;
    public String name;
    public boolean can_buy;
    public String is_vip;
    public String id;
    public Zb_HasVipInfoData has_vip_info;
    public List<Zb_SendPowerData> power;
    public List<Zb_SendVipRuleData> vips;
}
