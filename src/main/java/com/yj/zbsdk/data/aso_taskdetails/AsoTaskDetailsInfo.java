/*
 * Gives the parsed details of an app-store task, as AsoTaskDetailsImpl builds them.
 */
package com.yj.zbsdk.data.aso_taskdetails;

public interface AsoTaskDetailsInfo {
    AsoTaskDetailsData getZbTaskDetailsDataData();
}
