package com.yj.zbsdk.data.zb_task;

import java.io.Serializable;

/** A followed employer or a fan. */
public class Zb_AttentionData implements Serializable {
    public String id;
    public String name;
    public String head_img;
}
