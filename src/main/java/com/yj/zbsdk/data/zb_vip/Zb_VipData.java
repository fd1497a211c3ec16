/*
 * Serializable holder of the taker VIP page: the user, whether buying is allowed, the held
 * membership, the single plan and the trial state.
 */
package com.yj.zbsdk.data.zb_vip;

import java.io.Serializable;

/** The task taker VIP page. */
public class Zb_VipData implements Serializable {
    public String head_img;
    public String name;
    public boolean can_buy;
    public String id;
    public String is_vip;
    public Zb_HasVipInfoData has_vip_info;
    public Zb_VipRuleData vip_rule;
    public Zb_TryVipData try_vip;
}
