/*
 * Serializable holder of one My orders row; ZbMyTaskImpl copies the flat fields, then sets the
 * nested task.
 */
package com.yj.zbsdk.data.zb_my_tasklist;

import java.io.Serializable;

/** A task the user took (row of My orders). */
public class ZbMyTaskData implements Serializable {
    public String id;
    public String created_at;
    public String task_type_name;
    public String task_kind;
    public String status_str;
    public String head_img;
    public String status;
    public String user_amount;
    /**
     * A string here, unlike the int is_coin of the other rows.
     */
    public String is_coin;
    public String task_id;
    public boolean has_new_remind;
    public TaskDTO task;
}
