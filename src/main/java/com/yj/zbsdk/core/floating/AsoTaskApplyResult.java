/*
 * Holds the task details obtained when an ASO task is applied for; it is Serializable so it can be
 * saved, and only this package can set the details.
 */
package com.yj.zbsdk.core.floating;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

import java.io.Serializable;

public class AsoTaskApplyResult implements Serializable {
    private static final long serialVersionUID = -7663895659658715550L;
    private AsoTaskDetailsData info;

    public AsoTaskDetailsData getInfo() {
        return info;
    }

    void setInfo(AsoTaskDetailsData info) {
        this.info = info;
    }

}
