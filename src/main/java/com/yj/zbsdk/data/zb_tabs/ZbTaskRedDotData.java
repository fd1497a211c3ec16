package com.yj.zbsdk.data.zb_tabs;

import java.io.Serializable;

/** What the red dot of My orders marks. */
public class ZbTaskRedDotData implements Serializable {
    public boolean appeal;
    public boolean unpass;
}
