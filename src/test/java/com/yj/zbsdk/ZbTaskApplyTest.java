/*
 * Walks one new user through the crowd-task flow under Robolectric, using the ZbTesting helpers to
 * install the SDK, open screens and wait. The user opens the task home from a host screen, taps a
 * pinned task, applies, and sees its countdown shrink as main-looper time advances. A second task
 * is then opened while the first is held. Its apply button first shows TaskUnfinishedDialog, whose
 * continue choice reopens the held task and whose apply choice applies anyway. Last, the first
 * task is submitted from its still-open details screen.
 */
package com.yj.zbsdk;

import static com.yj.zbsdk.ZbTesting.details;
import static com.yj.zbsdk.ZbTesting.started;
import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.core.dialog.TaskUnfinishedDialog;
import com.yj.zbsdk.enum_.OrderType;
import com.yj.zbsdk.module.TaskHomeActivity;
import com.yj.zbsdk.module.zb.ZB_CommitSuccessActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Applying for a task from the task home: the user task and its countdown, then submitting it; a held task asks first (TaskUnfinishedDialog). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbTaskApplyTest {

    /**
     * Reads the text shown by the TextView with this id in root.
     */
    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checking the id as well as the status keeps the data of another task from satisfying the
     * wait.
     */
    private static void waitApplied(ZB_TaskDetailsActivity a, String taskId) throws InterruptedException {
        waitFor("task " + taskId + " applied", () -> taskId.equals(a.mData.id) && "1".equals(a.mData.apply_task_status));
    }

    @Test
    public void applyCountsDownAndAHeldTaskAsksFirst() throws Exception {
        // a new user goes 众包任务 -> a pinned task -> 申请任务
        ZbTesting.install();
        ZbTesting.host();
        SDKManager.get().startZBTaskHomeWithUI("apply-user");
        TaskHomeActivity home = ZbTesting.open(TaskHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        // The pinned tasks arrive from the server after the screen opens, so the wait ends once a
        // row with this title exists.
        waitFor("the pinned tasks", () -> ZbTesting.row(list, "问卷调查十题") != null);
        ZbTesting.settle();
        // The pinned tasks sit in a nested list, mTopRv, inside the outer row, and the tap goes to
        // the inner row.
        RecyclerView pinned = ZbTesting.row(list, "问卷调查十题").findViewById(R.id.mTopRv);
        ZbTesting.row(pinned, "问卷调查十题").performClick();
        ZB_TaskDetailsActivity a = ZbTesting.open(ZB_TaskDetailsActivity.class);
        waitFor("the details", () -> a.mData != null);
        ZbTesting.settle();
        assertTrue(a.findViewById(R.id.btnApply).isEnabled());
        a.findViewById(R.id.btnApply).performClick();
        // 106 is the id of the pinned task tapped above.
        waitApplied(a, "106");
        // Applying gives the presenter a user task id made of digits only.
        assertTrue(a.getMPresenter().userTaskId.matches("\\d+"));
        assertEquals("提交赚2.00元", text(a, R.id.tvNormalPrice));
        assertEquals(View.GONE, a.findViewById(R.id.btnChange).getVisibility());
        String before = text(a, R.id.tvNomalTips);
        // The tip shows a time left between 00:14:00 and 00:15:59, so the countdown starts at
        // about a quarter of an hour.
        assertTrue(before, before.matches("剩余时间00:1[45]:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The tip keeps the fixed HH:MM:SS width, so comparing strings orders them as times. For
        // example, 剩余时间00:14:56 sorts before 剩余时间00:14:59 after three seconds.
        assertTrue(text(a, R.id.tvNomalTips).compareTo(before) < 0);

        // another task: the held one counts down in its box, and applying asks first, in words
        ZB_TaskDetailsActivity b = details("103", OrderType.ORDER.getSource());
        // With 106 held, the details of 103 show the held task's countdown box.
        waitFor("the held task's box", () -> b.findViewById(R.id.box_down_count).getVisibility() == View.VISIBLE);
        assertTrue(text(b, R.id.tv_down_count).startsWith("00:"));
        b.findViewById(R.id.btnApply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskUnfinishedDialog && dialog.isShowing());
        // ZbTesting.texts lists the texts under a view, each followed by a bar, so one bar means
        // exactly one text.
        assertEquals("申请此任务|", ZbTesting.texts(dialog.findViewById(R.id.btnWorkC)));
        assertEquals("继续未完成的任务|", ZbTesting.texts(dialog.findViewById(R.id.btnContinue)));
        dialog.findViewById(R.id.btnContinue).performClick();
        // Choosing to continue opens the held task's details, identified by the id extra.
        assertEquals("106", started(ZB_TaskDetailsActivity.class).getStringExtra("id"));

        b.findViewById(R.id.btnApply).performClick();
        // Choosing to apply anyway in the new dialog applies 103 while 106 is still held.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWorkC).performClick();
        waitApplied(b, "103");
        assertEquals("提交赚3.00元", text(b, R.id.tvNormalPrice));

        // the applied task is submitted from its details
        RecyclerView validate = a.findViewById(R.id.mTaskValidateRecyclerView);
        ((EditText) validate.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_content)).setText("Q-2024");
        // With the validation field filled, the apply button of the held task's screen submits it.
        a.findViewById(R.id.btnApply).performClick();
        started(ZB_CommitSuccessActivity.class);
    }
}
