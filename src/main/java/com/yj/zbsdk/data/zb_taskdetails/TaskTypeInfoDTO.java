package com.yj.zbsdk.data.zb_taskdetails;

import java.io.Serializable;

/** The kind of a task. */
public class TaskTypeInfoDTO implements Serializable {
    public String name;
}
