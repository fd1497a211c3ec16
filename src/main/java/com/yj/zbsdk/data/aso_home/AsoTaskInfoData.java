package com.yj.zbsdk.data.aso_home;

import com.yj.zbsdk.data.ZbTaskInfoData;

/** An app-store task row: a task row (so the task lists bind it) with the keywords to search. */
public class AsoTaskInfoData extends ZbTaskInfoData {
    public String keywords;
}
