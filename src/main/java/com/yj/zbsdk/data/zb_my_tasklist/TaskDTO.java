package com.yj.zbsdk.data.zb_my_tasklist;

import java.io.Serializable;

/** The task of an order row. */
public class TaskDTO implements Serializable {
    public String id;
    public String title;
    public String app_name;
    public String task_no;
}
