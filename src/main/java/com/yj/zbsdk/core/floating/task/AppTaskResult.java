package com.yj.zbsdk.core.floating.task;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

import java.io.Serializable;

/** The try step's state: the task and the seconds the target app has run so far. */
public class AppTaskResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private long count;
    private AsoTaskDetailsData info;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public AsoTaskDetailsData getInfo() {
        return info;
    }

    public void setInfo(AsoTaskDetailsData info) {
        this.info = info;
    }
}
