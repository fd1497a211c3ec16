package com.yj.zbsdk.data.aso_home;

import java.io.Serializable;

/** An app-store task row. */
public class AsoTaskInfoData implements Serializable {
    public String id;
    public int type;
    public boolean is_doing;
    public String head_img;
    public String title;
    public String type_name;
    public String market_name;
    public String keywords;
    public String duration;
    public String price;
    public String vip_price;
    public String no_vip_price;
    public String balance_count;
    public String app_name;
    public String task_type;
    public int is_coin;
    public boolean employer_is_vip;
    public boolean is_vip;
}
