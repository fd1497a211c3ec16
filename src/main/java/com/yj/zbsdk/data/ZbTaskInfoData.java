/*
 * Plain serializable task row with public fields that are read directly; AsoTaskInfoData extends
 * it, so the same list code can bind app-store rows.
 */
package com.yj.zbsdk.data;

import java.io.Serializable;

/** A task row of the lists (also what the collect and history caches hold). */
public class ZbTaskInfoData implements Serializable {
    public String id;
    public int type;
    public boolean is_doing;
    public String head_img;
    public String title;
    public String type_name;
    public String market_name;
    public String duration;
    /**
     * Prices and counts are strings, so any arithmetic on them must parse them first.
     */
    public String price;
    public String vip_price;
    public String no_vip_price;
    public String balance_count;
    public String complete_count;
    public String count;
    public String app_name;
    public String task_type;
    public String task_no;
    public String task_type_id;
    public int is_coin;
    public boolean employer_is_vip;
    public boolean is_vip;
}
