// Stand-in for the voice-ad service's red-package answer (the service is not rebuilt): the over page after a
// read, envelope and payload in one type, with its reward and the ads left to read.
package com.lansalix.ad.bean.response;

public class HomeRedPackageBean {
    public int code;
    public String msg;
    public HomeRedPackageBean data;
    public String reward, tips;
    public java.util.List<SingleAdDetailBean> ads;
}
