package com.yj.zbsdk.data.aso_taskdetails;

import java.io.Serializable;

/** What an app-store task asks: search the keywords in the market, find the app near the rank, try it. */
public class TaskStepsDTO implements Serializable {
    public String keywords;
    public String step1;
    public String step2;
    public String rank;
    public long try_time;
    public MarketInfoDTO market_info;
    public AppInfoDTO app_info;
}
