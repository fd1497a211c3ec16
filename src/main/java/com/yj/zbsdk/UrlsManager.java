/*
 * Builds the HTTP endpoint addresses by joining fixed paths onto three base addresses: an API
 * host, an image host and a web-page host. The bases are computed once, when the class is
 * initialized. They come from the system property jgz.backend if it is set and non-empty, and
 * otherwise from fixed defaults. Every getter is static and concatenates a new string on each
 * call.
 */
package com.yj.zbsdk;

public class UrlsManager {

    /**
     * These fields are static final, so the property is read only at class initialization, and
     * setting jgz.backend after UrlsManager is first used changes none of the three bases.
     */
    private static final String host = base("http://backend.example", "");
    private static final String imgHost = base("http://assets.example", "/img");
    private static final String webUrl = base("http://portal.example", "/web");

    /** The platform's address, or the replacement server's "zb/" when the setting "jgz.backend" names one. */
    private static String base(String fixed, String part) {
        // System.getProperty returns null when the property is absent; the next line treats null
        // and an empty value alike and falls back to the fixed address.
        String backend = System.getProperty("jgz.backend");
        return backend == null || backend.isEmpty() ? fixed : backend + "zb" + part;
    }

    public static String getInitUrl() {
        return host+"/user/login";
    }

    public static String getRecommendUrl() {
        return host+"/recommend/one";
    }

    public static String getRecommend6Url() {
        return host+"/recommend/six";
    }

    public static String getCancalFocus() {
        // Paths ending in a slash, like this one, leave the last segment open, so any value the
        // caller appends becomes a further path segment.
        return host+"/user/cancal_focus/";
    }

    public static String getFocus() {
        return host+"/user/focus/";
    }

    public static String getFocusList() {
        return host+"/user/focus_list/";
    }

    public static String getMyFans() {
        return host+"/employer_user/fans";
    }

    public static String getAsoListUrl() {
        return host+"/task/aso_up_list";
    }

    public static String getCpaListUrl() {
        return host+"/api/cpa/task/getlist";
    }

    public static String getSignListUrl() {
        return host+"/api/cpa/task/getsigninlist";
    }

    public static String getZbTaskListUrl() {
        return host+"/task/up_list";
    }

    public static String postOrderCreate() {
        return host+"/order/create";
    }

    public static String postTryUseVip() {
        return host+"/userVip/receiveTryUseVip";
    }

    public static String getVipBuyViewUrl() {
        return host+"/userVip/vipBuyView";
    }

    public static String commitTask() {
        return host+"/task/commit_task";
    }

    public static String getZbNextTaskDetailsListUrl() {
        return host+"/task/next/";
    }

    public static String getZbTaskDetailsListUrl() {
        return host+"/task/info/";
    }

    public static String getAsoTaskDetailsListUrl() {
        return host+"/task/aso_info/";
    }

    public static String getTaskApplyUrl() {
        return host+"/task/apply/";
    }

    public static String getZbMyTaskListUrl() {
        return host+"/task/task_list";
    }

    public static String getZbMyTaskDetailsListUrl() {
        return host+"/task/user_task_info/";
    }

    public static String getAsoMyTaskDetailsListUrl() {
        return host+"/task/aso_user_task_info/";
    }

    public static String getApplyStatusTask() {
        return host+"/task/apply_status_task";
    }

    public static String fail_reason() {
        return host+"/user_task/fail_reason/";
    }

    public static String getBoostUrl() {
        return host+"/api/aso/task/boost";
    }

    public static String getCpaBoostUrl() {
        return host+"/api/cpa/task/boost";
    }

    public static String getAderInfoDetailsUrl() {
        // Uses the web host and ends with an empty id query parameter, so the value the caller
        // appends becomes the id.
        return webUrl+"/ed?id=";
    }

    public static String getTaskTabsUrl() {
        return host+"/task/tabs";
    }

    public static String getTabTaskListUrl() {
        return host+"/task/tab_task";
    }

    public static String giveUpTask() {
        return host+"/task/give_up_task";
    }

    public static String cacelAppeal() {
        return host+"/task/cacel_appeal/";
    }

    public static String appeal_task() {
        return host+"/task/appeal_task";
    }

    public static String addAppealReson() {
        return host+"/task/add_appeal_reson";
    }

    public static String getappealList() {
        return host+"/task/appeal_list";
    }

    public static String getAppealInfo() {
        return host+"/task/appeal_info/";
    }

    public static String taskDiscuss() {
        return host+"/task/discuss";
    }

    public static String getDiscussList() {
        return host+"/task/discuss_list/";
    }

    public static String applyPlatform() {
        return host+"/task/apply_platform/";
    }

    public static String getSendVipBuyViewUrl() {
        return host+"/userEmployerVip/vipBuyView";
    }

    public static String getRemindUrl() {
        return host+"/remind/user";
    }

    public static String getApplyRuleUrl() {
        // These page URLs already carry a query string, so any further parameters must be joined
        // with & rather than ?.
        return webUrl+"/applyRule?a=1";
    }

    public static String getApplyReadUrl() {
        return webUrl+"/applyRead?a=1";
    }

    public static String getUserAgreementUrl() {
        return webUrl+"/userAgreement?a=1";
    }

    public static String getUploadUrl() {
        return imgHost+"/upload/user/img";
    }

    public static String getQaUrl() {
        return webUrl+"/qa";
    }

    public static String getAd() {
        return host+"/api/ad/pull";
    }

    public static String reportAd() {
        return host+"/api/ad/prize";
    }

    public static String applySignTaskUrl() {
        return host+"/api/cpa/task/applysignintask";
    }

    public static String reportedSignTask() {
        return host+"/api/cpa/task/signin";
    }

    public static String releaseSignTask() {
        return host+"/api/cpa/task/releasesignintask";
    }

    /**
     * Returns the bare image base with no trailing slash, so relative image paths joined to it
     * need their own leading slash.
     */
    public static String getOnlineImgBaseUrl() {
        return imgHost;
    }
}
