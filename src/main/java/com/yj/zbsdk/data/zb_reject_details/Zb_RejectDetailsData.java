/*
 * Serializable holder of a rejected submission: the sender and the employer, a task summary, the
 * list of rejections, and what was sent for each validate step.
 */
package com.yj.zbsdk.data.zb_reject_details;

import java.io.Serializable;
import java.util.List;

/** Why a submission was rejected, and what was sent. */
public class Zb_RejectDetailsData implements Serializable {
    public String user_head_img;
    public String user_name;
    public String last_commit_time;
    public String employ_head_img;
    public String task_title;
    public String user_amount;
    public String task_type_name;
    public String task_app_name;
    public String task_no;
    public String user_task_id;
    public int is_coin;
    public int commit_count;
    public List<ZbHistoryDTO> history;
    public List<ZbUserCommitContentDTO> user_commit_content;
}
