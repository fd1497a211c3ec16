/*
 * Mutable data holder for one app download: ids tying it to an ad and its page, the app's name,
 * package, download and logo URLs, and a download type.
 */
package com.lansalix.ad.replacelib.adflow;

public class DownloadHelpBean {
    public int downloadType;

    /**
     * Defaults to 1 when a caller never sets it.
     */
    public int fromPage = 1;

    public int extraFlag;

    public int logId;

    public int titleId;

    public int sloganId;

    public int pageId;

    //广告id
    public int adId;

    public String appName;

    public String appPackageName;

    public String downloadUrl;

    public String logoUrl;

    @Override
    public String toString() {
        // extraFlag is left out, and downloadFromDetail is always printed as 0 because the class
        // has no such field.
        return "DownloadHelpBean{" +
                "downloadType=" + downloadType +
                ", appName='" + appName + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", logId=" + logId +
                ", titleId=" + titleId +
                ", sloganId=" + sloganId +
                ", pageId=" + pageId +
                ", adId=" + adId +
                ", fromPage=" + fromPage +
                ", downloadFromDetail=0" +
                '}';
    }
}
