package com.yj.zbsdk.data.zb_task;

import java.io.Serializable;

/** The task the user holds (apply_status_task). */
public class Zb_NewTaskData implements Serializable {
    public boolean has;
    public int count_down;
    public String task_id;
    public String price;
    public int is_coin;
    public int kind;
}
