package com.yj.zbsdk.data.zb_reject_details;

import java.io.Serializable;

/** What was sent for a validate step. */
public class ZbUserCommitContentDTO implements Serializable {
    public int id;
    public String text;
    public String content;
}
