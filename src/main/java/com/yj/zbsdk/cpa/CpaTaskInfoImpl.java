/*
 * Builds one task record from a server JSON object. The annotated scalar fields are filled in a
 * single JSONObjectUtils.set call. The five string lists are then copied by hand from their own
 * JSON arrays, which setArrayList appends in array order. Once built, the object is read through
 * getters. The lists are handed out as the live instances, so any caller edits show up here.
 * getCurrentStep combines the lock fields and isUnderway to report how far this task has
 * progressed.
 */
package com.yj.zbsdk.cpa;

import com.yj.zbsdk.core.annotation.JsonField;
import com.yj.zbsdk.core.utils.JSONObjectUtils;
import com.yj.zbsdk.core.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class CpaTaskInfoImpl implements CpaTaskInfo {
    /**
     * Each annotation value is the JSON key the field is paired with; the Java field names differ
     * from those keys, for example priceDes comes from "ShowPrice".
     */
    @JsonField(value = "ID")
    private int id;
    @JsonField(value = "TaskIcon")
    private String taskIcon;
    @JsonField(value = "TaskName")
    private String taskName;
    @JsonField(value = "TaskType")
    private int taskType;
    @JsonField(value = "ShowPrice")
    private String priceDes;
    @JsonField(value = "SurplusCount")
    private int surplusCount;
    @JsonField(value = "IsUnderway")
    private boolean isUnderway;
    /**
     * lockedTaskId and lockedTaskCurrentStep describe whichever task is locked, which need not be
     * this one; getCurrentStep compares lockedTaskId against id before trusting the step.
     */
    @JsonField(value = "LockedTaskId")
    private int lockedTaskId;
    @JsonField(value = "LockedTaskCurrentStep")
    private int lockedTaskCurrentStep;
    @JsonField(value = "IsSignInTask")
    private boolean isSignInTask;
    @JsonField(value = "ShowSignInTaskTotalPrice")
    private String showSignInTaskTotalPrice;
    @JsonField(value = "IsSubmitIdentity")
    private boolean isSubmitIdentity;
    @JsonField(value = "IsSubmitScreenshot")
    private boolean isSubmitScreenshot;
    @JsonField(value = "SubmitScreenshotTips")
    private String submitScreenshotTips;
    @JsonField(value = "TaskIntroduce")
    private String taskIntroduce;
    @JsonField(value = "PackageName")
    private String packageName;
    @JsonField(value = "TaskDuration")
    private int taskDuration;
    @JsonField(value = "ActivationTimes")
    private int activationTimes;
    /**
     * A plain integer read from "InitialSteps", separate from cpaTaskInitialSteps, which is filled
     * from the "CPATaskInitialSteps" array.
     */
    @JsonField(value = "InitialSteps")
    private int initialSteps;
    @JsonField(value = "IsSupplementStep")
    private boolean isSupplementStep;

    /**
     * These five lists carry no annotation and are filled only by the constructor; they start
     * empty so the getters never return null.
     */
    private ArrayList<String> cpaTaskInitialSteps = new ArrayList<>();
    private ArrayList<String> cpaTaskCustomSteps = new ArrayList<>();
    private ArrayList<String> cpaTaskSupplementSteps = new ArrayList<>();
    private ArrayList<String> cpaTaskSubmitIdentities = new ArrayList<>();
    private ArrayList<String> cpaTaskSubmitStepsImageUrls = new ArrayList<>();
    @JsonField(value = "ActivityName")
    private String activityName;
    @JsonField(value = "IsActivity")
    private boolean isActivity;

    /**
     * The whole incoming JSON is logged at error level before parsing. Each of the five array keys
     * read below must be present as a JSON array, because setArrayList iterates its argument
     * directly.
     */
    public CpaTaskInfoImpl(JSONObject jsonObject) {
        Logger.e(jsonObject.toString());
        JSONObjectUtils.set(jsonObject, this);
        /*【CPA任务】任务初始步骤*/
        JSONArray CPATaskInitialSteps = jsonObject.optJSONArray("CPATaskInitialSteps");
        setArrayList(cpaTaskInitialSteps, CPATaskInitialSteps);
        /*【CPA任务】任务自定义步骤说明*/
        JSONArray CPATaskCustomSteps = jsonObject.optJSONArray("CPATaskCustomSteps");
        setArrayList(cpaTaskCustomSteps, CPATaskCustomSteps);
        /*【CPA任务】任务补充步骤说明*/
        JSONArray CPATaskSupplementSteps = jsonObject.optJSONArray("CPATaskSupplementSteps");
        setArrayList(cpaTaskSupplementSteps, CPATaskSupplementSteps);
        /*【CPA任务】任务要求提交身份*/
        JSONArray CPATaskSubmitIdentities = jsonObject.optJSONArray("CPATaskSubmitIdentities");
        setArrayList(cpaTaskSubmitIdentities, CPATaskSubmitIdentities);
        /*【CPA任务】提交截图步骤配图图标*/
        JSONArray CPATaskSubmitStepsImageUrls = jsonObject.optJSONArray("CPATaskSubmitStepsImageUrls");
        setArrayList(cpaTaskSubmitStepsImageUrls, CPATaskSubmitStepsImageUrls);
    }

    /**
     * Appends each element's string form to the given list in index order without clearing it
     * first, so a second call on the same list would add the entries again.
     */
    private void setArrayList(ArrayList<String> cpaTaskSubmitSteps, JSONArray initialSteps) {
        for (int i = 0; i < initialSteps.length(); i++) {
            cpaTaskSubmitSteps.add(initialSteps.optString(i));
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTaskIcon() {
        return taskIcon;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public int getTaskType() {
        return taskType;
    }

    @Override
    public String getPriceDes() {
        return priceDes;
    }

    @Override
    public int getSurplusCount() {
        return surplusCount;
    }

    /**
     * The primitive field is boxed on return, so this Boolean is never null.
     */
    @Override
    public Boolean isUnderway() {
        return isUnderway;
    }

    @Override
    public int getLockedTaskId() {
        return lockedTaskId;
    }

    @Override
    public String getTaskIntroduce() {
        return taskIntroduce;
    }


    @Override
    public Boolean isSignInTask() {
        return isSignInTask;
    }

    @Override
    public String getShowSignInTaskTotalPrice() {
        return showSignInTaskTotalPrice;
    }

    @Override
    public String getSubmitScreenshotTips() {
        return submitScreenshotTips;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getTaskDuration() {
        return taskDuration;
    }

    @Override
    public int getActivationTimes() {
        return activationTimes;
    }

    @Override
    public int getInitialSteps() {
        return initialSteps;
    }

    @Override
    public String getActivityName() {
        return activityName;
    }

    @Override
    public boolean isActivity() {
        return isActivity;
    }

    /**
     * Reports the locked step only when this task is the locked one and still underway, otherwise
     * display (1). Example: id 5, lockedTaskId 5, isUnderway true, lockedTaskCurrentStep 3 gives 3
     * (downloadApp, per CpaStep.get). With lockedTaskId 7, or with isUnderway false, it gives 1.
     */
    @Override
    public int getCurrentStep() {
        return lockedTaskId == id && isUnderway ? lockedTaskCurrentStep : CpaStep.display.value;
    }

    @Override
    public Boolean isSubmitIdentity() {
        return isSubmitIdentity;
    }

    @Override
    public Boolean isSubmitScreenshot() {
        return isSubmitScreenshot;
    }

    @Override
    public Boolean isSupplementStep() {
        return isSupplementStep;
    }

    @Override
    public ArrayList<String> getCpaTaskInitialSteps() {
        // Returns the live list rather than a copy.
        return cpaTaskInitialSteps;
    }

    @Override
    public ArrayList<String> getCpaTaskCustomSteps() {
        return cpaTaskCustomSteps;
    }

    @Override
    public ArrayList<String> getCpaTaskSupplementSteps() {
        return cpaTaskSupplementSteps;
    }

    @Override
    public ArrayList<String> getCpaTaskSubmitIdentities() {
        return cpaTaskSubmitIdentities;
    }

    @Override
    public ArrayList<String> getCpaTaskSubmitStepsImageUrls() {
        return cpaTaskSubmitStepsImageUrls;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null is never equal to a non-null value;
     * otherwise it defers to o1.equals(o2).
     */
    private static boolean equals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Combines the arguments in order with Arrays.hashCode, so swapping two arguments usually
     * changes the result.
     */
    private static int hash(Object... args) {
        return Arrays.hashCode(args);
    }

    /**
     * Prints every field except taskIntroduce and lockedTaskCurrentStep, so the inputs to
     * getCurrentStep cannot all be read from this text.
     */
    @Override
    public String toString() {
        return "CpaTaskInfoImpl{" +
                "id=" + id +
                ", taskIcon='" + taskIcon + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskType='" + taskType + '\'' +
                ", priceDes='" + priceDes + '\'' +
                ", surplusCount='" + surplusCount + '\'' +
                ", isUnderway='" + isUnderway + '\'' +
                ", lockedTaskId='" + lockedTaskId + '\'' +
                ", isSignInTask='" + isSignInTask + '\'' +
                ", showSignInTaskTotalPrice='" + showSignInTaskTotalPrice + '\'' +
                ", isSubmitIdentity='" + isSubmitIdentity + '\'' +
                ", isSubmitScreenshot='" + isSubmitScreenshot + '\'' +
                ", submitScreenshotTips='" + submitScreenshotTips + '\'' +
                ", packageName='" + packageName + '\'' +
                ", taskDuration='" + taskDuration + '\'' +
                ", activationTimes='" + activationTimes + '\'' +
                ", initialSteps='" + initialSteps + '\'' +
                ", isSupplementStep='" + isSupplementStep + '\'' +
                ", cpaTaskInitialSteps='" + cpaTaskInitialSteps + '\'' +
                ", cpaTaskCustomSteps='" + cpaTaskCustomSteps + '\'' +
                ", cpaTaskSupplementSteps='" + cpaTaskSupplementSteps + '\'' +
                ", cpaTaskSubmitIdentities='" + cpaTaskSubmitIdentities + '\'' +
                ", cpaTaskSubmitStepsImageUrls='" + cpaTaskSubmitStepsImageUrls + '\'' +
                ", activityName='" + activityName + '\'' +
                ", isActivity='" + isActivity + '\'' +
                '}';
    }
}
