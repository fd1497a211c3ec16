/*
 * Read-only view of a task: ids, display text, counts, progress flags and step lists. Several
 * flags return boxed Boolean while isActivity returns boolean, so unboxing a null from a boxed
 * getter would throw.
 */
package com.yj.zbsdk.cpa;

import java.io.Serializable;
import java.util.ArrayList;

/** A CPA (install and try) task; Serializable because it travels in Bundles. */
public interface CpaTaskInfo extends Serializable {
    int getId();

    String getTaskIcon();

    String getTaskName();

    int getTaskType();

    String getPriceDes();

    int getSurplusCount();

    Boolean isUnderway();

    int getLockedTaskId();

    String getTaskIntroduce();

    Boolean isSignInTask();

    String getShowSignInTaskTotalPrice();

    String getSubmitScreenshotTips();

    String getPackageName();

    int getTaskDuration();

    int getActivationTimes();

    int getInitialSteps();

    String getActivityName();

    boolean isActivity();

    int getCurrentStep();

    Boolean isSubmitIdentity();

    Boolean isSubmitScreenshot();

    Boolean isSupplementStep();

    /**
     * ArrayList, unlike List, is Serializable, which matches the interface extending Serializable.
     */
    ArrayList<String> getCpaTaskInitialSteps();

    ArrayList<String> getCpaTaskCustomSteps();

    ArrayList<String> getCpaTaskSupplementSteps();

    ArrayList<String> getCpaTaskSubmitIdentities();

    ArrayList<String> getCpaTaskSubmitStepsImageUrls();
}
