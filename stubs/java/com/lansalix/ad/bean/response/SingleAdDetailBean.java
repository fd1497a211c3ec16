// Stand-in for the voice-ad service's single-ad answer (the service is not rebuilt): the envelope
// (code, msg, data) and the payload in one type, with the fields the adflow code and the ad page read.
package com.lansalix.ad.bean.response;

public class SingleAdDetailBean {
    public int code;
    public String msg;
    public SingleAdDetailBean data;
    public String adId;
    public String sloganId;
    public HelpReadBean helpRead;
    public String logId, adType, sponsorName, sponsorLogo, advertDetail, sloganText, reward, landingUrl, packageName, downloadUrl;
    public int landingType;
}
