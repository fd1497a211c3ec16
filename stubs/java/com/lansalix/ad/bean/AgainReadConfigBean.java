// Stand-in for the voice-ad service's "read again" dialog configuration (the service is not rebuilt):
// the unread-exit answer's envelope (data) and payload in one type, like the other response beans.
package com.lansalix.ad.bean;

public class AgainReadConfigBean {
    public String adId;
    public int pageMode;
    public boolean showExit;
    public String logId;
    public Text text;
    public AgainReadConfigBean data;

    public static class Text {
        public String tips;
        public String buttonText;
        public String exitText;
    }
}
