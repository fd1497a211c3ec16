package com.yj.zbsdk.data.zb_tabs;

import java.io.Serializable;

/** A tab of the task home. */
public class TabsDTO implements Serializable {
    public int id;
    public String name;
}
