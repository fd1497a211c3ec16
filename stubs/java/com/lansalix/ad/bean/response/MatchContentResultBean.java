// Stand-in for the voice-ad service's content-match answer (the service is not rebuilt); no field is read.
package com.lansalix.ad.bean.response;

public class MatchContentResultBean {
    public int code;
    public String msg;
}
