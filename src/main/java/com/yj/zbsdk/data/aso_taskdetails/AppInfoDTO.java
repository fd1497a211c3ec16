package com.yj.zbsdk.data.aso_taskdetails;

import java.io.Serializable;

/** The app to install and try. */
public class AppInfoDTO implements Serializable {
    public String icon;
    public String app_name;
    public String package_name;
}
