/*
 * Serializable holder that PermissionCheckAction fills with the task details and stores in
 * preferences, so a later run can restore it.
 */
package com.yj.zbsdk.core.floating;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

import java.io.Serializable;

/**
 * 检测权限时产生的结果 缓存下来
 */
public class PermissionCheckResult implements Serializable {

    private static final long serialVersionUID = 7011001610957950226L;

    private AsoTaskDetailsData info;

    public AsoTaskDetailsData getInfo() {
        return info;
    }

    void setInfo(AsoTaskDetailsData info) {
        this.info = info;
    }
}
