// Stand-in for the voice-ad service's help-read audio data (the service is not rebuilt).
package com.lansalix.ad.bean.response;

public class HelpReadBean {
    public int sloganPlayNum;
    public String sloganAudio = "";
    public String advertiseAudio;
    public String endAudio;
}
