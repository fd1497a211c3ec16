/*
 * Read-only view of a parsed crowd task's details, as ZbTaskDetailsImpl builds them.
 */
package com.yj.zbsdk.data.zb_taskdetails;

public interface ZbTaskDetailsInfo {
    ZbTaskDetailsData getZbTaskDetailsDataData();
}
