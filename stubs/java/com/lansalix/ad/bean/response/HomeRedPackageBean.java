// Stand-in for the voice-ad service's red-package answer (the service is not rebuilt); no field is read.
package com.lansalix.ad.bean.response;

public class HomeRedPackageBean {
    public int code;
    public String msg;
}
