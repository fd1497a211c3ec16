/*
 * Read-only view of a parsed My orders page: its rows and its paging numbers.
 */
package com.yj.zbsdk.data.zb_my_tasklist;

import java.util.List;

public interface ZbMyTaskInfo {
    List<ZbMyTaskData> getZbMyTaskData();

    int getCurrentPage();

    int getTotalPage();
}
