package com.yj.zbsdk.data.zb_tabs;

import java.io.Serializable;
import java.util.List;

/** The tabs of the task home. */
public class ZbTabsData implements Serializable {
    public int priority;
    public List<TabsDTO> tabs;
}
