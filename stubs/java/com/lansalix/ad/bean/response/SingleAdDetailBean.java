// Stand-in for the voice-ad service's single-ad answer (the service is not rebuilt): the envelope
// (code, msg, data) and the payload in one type, with only the fields the adflow code reads.
package com.lansalix.ad.bean.response;

public class SingleAdDetailBean {
    public int code;
    public String msg;
    public SingleAdDetailBean data;
    public String adId;
    public String sloganId;
    public HelpReadBean helpRead;
}
