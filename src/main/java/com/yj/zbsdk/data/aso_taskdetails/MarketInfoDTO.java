package com.yj.zbsdk.data.aso_taskdetails;

import java.io.Serializable;

/** The app market to search in. */
public class MarketInfoDTO implements Serializable {
    public String name;
    public String package_name;
    public String download_url;
}
