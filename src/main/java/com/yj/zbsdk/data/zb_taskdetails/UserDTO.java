package com.yj.zbsdk.data.zb_taskdetails;

import java.io.Serializable;

/** The author of a comment. */
public class UserDTO implements Serializable {
    public String head_img;
    public String name;
}
