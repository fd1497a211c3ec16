// Stand-in for the voice-ad service's page configuration (the service is not rebuilt): envelope and
// payload in one type.
package com.lansalix.ad.bean;

public class PageConfig {
    public int code;
    public String msg;
    public PageConfig data;
    public boolean voiceMode, readMode;
    public int closeCountdown;
}
