/*
 * Serializable holder of one appeal-list row: flat public fields plus the appealed task's type as
 * a nested object.
 */
package com.yj.zbsdk.data.zb_appeal;

import java.io.Serializable;

/** A row of the appeal list. */
public class Zb_AppealData implements Serializable {
    public String id;
    public String user_task_id;
    public String users_employer_head_img;
    public String task_title;
    public String user_amount;
    public int is_coin;
    public String task_task_no;
    public String created_at;
    public int status;
    public TaskTypeDTO task_task_type;
}
