package com.yj.zbsdk.data;

import java.util.ArrayList;

/** A page of crowd tasks. */
public interface ZbTaskInfo {
    int getTotalPage();

    int getCurrentPage();

    int getTotal();

    int getPerPage();

    ArrayList<ZbTaskInfoData> getZbTaskInfoData();
}
