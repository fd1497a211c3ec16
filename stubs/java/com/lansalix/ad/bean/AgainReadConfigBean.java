// Stand-in for the voice-ad service's "read again" dialog configuration (the service is not rebuilt).
package com.lansalix.ad.bean;

public class AgainReadConfigBean {
    public String adId;
    public int pageMode;
    public boolean showExit;
    public String logId;
    public Text text;

    public static class Text {
        public String tips;
        public String buttonText;
        public String exitText;
    }
}
