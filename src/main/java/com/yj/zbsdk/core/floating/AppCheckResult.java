/*
 * Carries the task details and status produced by AppCheckAction. It is Serializable so it can be
 * stored in and restored from shared preferences, and its setters are package-private, so only
 * code in this package fills it in.
 */
package com.yj.zbsdk.core.floating;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

import java.io.Serializable;

public class AppCheckResult implements Serializable{
    private static final long serialVersionUID = 5438151697905646692L;
    private AsoTaskDetailsData info;
    private long latestUpdateTime = 0L;
    private Status status;

    public AsoTaskDetailsData getInfo() {
        return info;
    }

    void setInfo(AsoTaskDetailsData info) {
        this.info = info;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public enum Status {
        /**
         * ERROR is the only status and its message is an empty string.
         */
        ERROR("");
        public String msg;
        Status(String msg) {
            this.msg = msg;
        }
    }
}
