// Stand-in for the voice-ad service's retry-install answer (the service is not rebuilt): envelope
// and payload in one type, with only the fields RetryInstallDialog reads.
package com.lansalix.ad.bean.response;

public class RetryInstallResponseBean {
    public int code;
    public String msg;
    public RetryInstallResponseBean data;
    public String sponsorLogo;
    public String sponsorName;
    public String advertDetail;
    public int waitTime;
    public String logId;
    public String packageName;
}
