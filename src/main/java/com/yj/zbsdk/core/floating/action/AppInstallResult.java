/*
 * Serializable holder for one install step's outcome: the task info, an md5 string and whether the
 * store was entered; its setters are package-private, so only classes in this package change it.
 */
package com.yj.zbsdk.core.floating.action;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

import java.io.Serializable;

public class AppInstallResult implements Serializable {
    private static final long serialVersionUID = 6051892949904746726L;
    /**
     * Must itself be serializable, or null, for the result to be written.
     */
    private AsoTaskDetailsData info;
    private String md5;
    private boolean hasIntoMarket = false;

    public boolean hasIntoMarket() {
        return hasIntoMarket;
    }

    void setHasIntoMarket(boolean hasIntoMarket) {
        this.hasIntoMarket = hasIntoMarket;
    }

    public String getMd5() {
        return md5;
    }

    void setMd5(String md5) {
        this.md5 = md5;
    }

    public AsoTaskDetailsData getInfo() {
        return info;
    }

    void setInfo(AsoTaskDetailsData info) {
        this.info = info;
    }
}
