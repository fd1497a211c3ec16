/*
 * Serializable holder of the one taker VIP plan, with its prices and profit_improve as strings.
 */
package com.yj.zbsdk.data.zb_vip;

import java.io.Serializable;

/** The taker VIP plan. */
public class Zb_VipRuleData implements Serializable {
    public String id;
    public String name;
    public String explain;
    public String real_price;
    public String price;
    public String profit_improve;
    public String tag;
}
