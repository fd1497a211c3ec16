package com.yj.zbsdk.data.zb_taskdetails;

import java.io.Serializable;

/** A step of a task (id is its kind), or a validate step with what the user filled in. */
public class TaskStepsDTO implements Serializable {
    public Integer id;
    public String content;
    public String desc;
    public String text;
    public String step;
    public String upContent;
    public String user_content;
}
