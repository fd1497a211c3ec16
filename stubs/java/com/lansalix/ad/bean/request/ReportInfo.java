// Stand-in for the voice-ad service's event-report body (the service is not rebuilt).
package com.lansalix.ad.bean.request;

public class ReportInfo {
    public String trackId, event, platform, sdkVersion, adId, sloganId, timestamp, privateParams;

    public ReportInfo(String trackId, String event, String platform, String sdkVersion, String adId,
                      String sloganId, String timestamp, String privateParams) {
        this.trackId = trackId;
        this.event = event;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.adId = adId;
        this.sloganId = sloganId;
        this.timestamp = timestamp;
        this.privateParams = privateParams;
    }
}
