/*
 * Keeps SDK-wide settings in one shared instance reached through getInstance: app id, title, key,
 * secret, token, user id, the hasAso and hasCpa strings and an enable switch. Callers fill them
 * with setters and read them back with getters.
 */
package com.yj.zbsdk.core.manager;

public class ADManager {

    private String appId;
    private String appTitle = "帮帮团";
    private String userId;
    /**
     * Marked volatile so a value written by setEnable on one thread is seen by isEnable on any
     * other thread without locking.
     */
    private volatile boolean enable = false;
    private String secret;
    private String appKey;
    private String hasAso;
    private String hasCpa;
    private String token;

    /**
     * The holder class is initialised only when getInstance first reads it, so the instance is
     * created lazily and JVM class initialisation builds just one even under concurrent calls.
     */
    private static class Holder {
        private static ADManager manager = new ADManager();
    }

    private ADManager() {
    }

    public static ADManager getInstance() {
        return Holder.manager;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setHasAso(String hasAso) {
        this.hasAso = hasAso;
    }

    public void setHasCpa(String hasCpa) {
        this.hasCpa = hasCpa;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The id is read from AppInfoManager on every call.
     */
    public String getUserId() {
        return AppInfoManager.INSTANCE.getUserID();
    }

    public String getSecret() {
        return secret;
    }

    public String getHasAso() {
        return hasAso;
    }

    public String getHasCpa() {
        return hasCpa;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }


    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

}
