package com.yj.zbsdk.data.zb_taskdetails;

import java.io.Serializable;

/** A comment on a task. */
public class DiscussDTO implements Serializable {
    public String created_at;
    public String content;
    public int star;
    public UserDTO user;
}
