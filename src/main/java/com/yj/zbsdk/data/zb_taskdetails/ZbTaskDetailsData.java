/*
 * Plain serializable holder of a crowd task's details; ZbTaskDetailsImpl copies the flat fields,
 * then replaces the type, comments, steps and validate steps with parsed nested objects.
 */
package com.yj.zbsdk.data.zb_taskdetails;

import java.io.Serializable;
import java.util.List;

/** The details of a crowd task (data of /task/info, /task/next, /task/user_task_info). */
public class ZbTaskDetailsData implements Serializable {
    public String id;
    public String employer_id;
    public String user_task_id;
    public String title;
    public String price;
    public String app_name;
    public String task_no;
    public String head_img;
    public String balance_count;
    public String complete_count;
    public String duration;
    public String task_effective_time;
    public String validate_time_info;
    public String device_str;
    public String detail;
    public String apply_task_status;
    public String status_str;
    public String vip_price;
    public String no_vip_price;
    public String appeal_count;
    public String task_type_id;
    public int is_coin;
    public int count_down;
    public boolean employer_is_vip;
    public boolean is_vip;
    /**
     * After ZbTaskDetailsImpl this is non-null: it is an empty TaskTypeInfoDTO when the data lacks
     * it.
     */
    public TaskTypeInfoDTO task_type_info;
    public List<DiscussDTO> discuss;
    /**
     * Both step lists use TaskStepsDTO, and their id and user_content may be null, as steps()
     * leaves them.
     */
    public List<TaskStepsDTO> task_steps;
    public List<TaskStepsDTO> validate_steps;
}
