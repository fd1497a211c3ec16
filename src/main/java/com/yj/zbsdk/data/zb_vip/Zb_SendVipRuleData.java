/*
 * Serializable holder of one employer VIP plan, with its prices as strings and a select flag.
 */
package com.yj.zbsdk.data.zb_vip;

import java.io.Serializable;

/** An employer VIP plan. */
public class Zb_SendVipRuleData implements Serializable {
    public String id;
    public String name;
    public String real_price;
    public String price;
    public String profile;
    public String explain;
    public String tag;
    public boolean select;
}
