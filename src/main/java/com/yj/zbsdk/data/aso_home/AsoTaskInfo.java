package com.yj.zbsdk.data.aso_home;

import java.util.ArrayList;

/** A page of app-store (ASO) tasks. */
public interface AsoTaskInfo {
    int getTotalPage();

    int getCurrentPage();

    int getTotal();

    int getPerPage();

    ArrayList<AsoTaskInfoData> getZbTaskInfoData();
}
