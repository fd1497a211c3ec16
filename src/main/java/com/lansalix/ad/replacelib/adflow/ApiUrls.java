/*
 * Holds the endpoint addresses that the SDK's HTTP requests post to. Each one joins a shared API
 * host to a versioned path, and only the event report constant points at a separate logging host.
 * The empty Lock type has one shared instance.
 */
package com.lansalix.ad.replacelib.adflow;

public final class ApiUrls {

    /**
     * Created once when the class is initialized and shared by every caller; the Lock type has no
     * members.
     */
    public static final Lock LOCK = new Lock();

    public static final class Lock {
    }

    /**
     * 语音SDK登录
     */
    public static final String LOGIN_URL = "https://voiceapi.speechads.example" + "/v1/user/login";

    /**
     * 广告列表
     */
    public static final String AD_LIST_URL = "https://voiceapi.speechads.example" + "/v1/ad/list";

    /**
     * 定点语音
     */
    public static final String SPOT_VOICE_URL = "https://voiceapi.speechads.example" + "/v1/ad/spot-voice";

    /**
     * These constants follow the same host-plus-path pattern. Being static final strings, they are
     * read without creating an instance.
     */
    public static final String CLICK_UP_URL = "https://voiceapi.speechads.example" + "/v1/ad/click-up";

    public static final String DOWNLOAD_SUCCESS_URL = "https://voiceapi.speechads.example" + "/v1/ad/notify-download-success";

    public static final String INSTALL_START_URL = "https://voiceapi.speechads.example" + "/v1/ad/notify-install-start";

    public static final String DOWNLOAD_END_URL = "https://voiceapi.speechads.example" + "/v1/ad/notify-download-end ";

    public static final String INSTALL_AGAIN_URL = "https://voiceapi.speechads.example" + "/v1/ad/install-again";

    public static final String CANNOT_INSTALL_URL = "https://voiceapi.speechads.example" + "/v1/ad/can-not-install";

    public static final String CHECK_STATUS_URL = "https://voiceapi.speechads.example" + "/v1/ad/check-status";

    public static final String DEVICE_ERROR_URL = "https://voiceapi.speechads.example" + "/v1/device/error";

    public static final String SINGLE_AD_URL = "https://voiceapi.speechads.example" + "/v1/ad/single";

    public static final String OVER_PAGE_URL = "https://voiceapi.speechads.example" + "/v1/ad/over-page";

    public static final String UPLOAD_URL = "https://voiceapi.speechads.example" + "/v1/ad/upload";

    /**
     * 未阅读退出
     */
    public static final String UNREAD_EXIT_URL = "https://voiceapi.speechads.example" + "/v1/ad/unread-exit";

    public static final String ALLOW_MIC_STATUS_URL = "https://voiceapi.speechads.example" + "/v1/user/allow-mic-status";

    public static final String HELP_READ_URL = "https://voiceapi.speechads.example" + "/v1/ad/help-read";

    public static final String PAGE_CONFIG_URL = "https://voiceapi.speechads.example" + "/v1/ad/page-config";

    /**
     * Unlike the others, the slash between host and path ends the host literal instead of starting
     * the path, so the joined address keeps the same shape.
     */
    public static final String EVENT_REPORT_URL = "https://voicelog.speechads.example/" + "v1/behavior/event-report";
}
