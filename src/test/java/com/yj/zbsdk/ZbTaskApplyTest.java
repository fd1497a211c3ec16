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
import android.widget.TextView;

import com.yj.zbsdk.core.dialog.TaskUnfinishedDialog;
import com.yj.zbsdk.enum_.OrderType;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Applying for a task: the user task and its countdown; a held task asks first (TaskUnfinishedDialog). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbTaskApplyTest {

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitApplied(ZB_TaskDetailsActivity a, String taskId) throws InterruptedException {
        waitFor("task " + taskId + " applied", () -> taskId.equals(a.mData.id) && "1".equals(a.mData.apply_task_status));
    }

    @Test
    public void applyCountsDownAndAHeldTaskAsksFirst() throws Exception {
        ZbTesting.login("apply-user");
        ZB_TaskDetailsActivity a = details("101", OrderType.ORDER.getSource());
        a.findViewById(R.id.btnApply).performClick();
        waitApplied(a, "101");
        assertTrue(a.getMPresenter().userTaskId.matches("\\d+"));
        assertEquals("提交赚1.20元", text(a, R.id.tvNormalPrice));
        assertEquals(View.GONE, a.findViewById(R.id.btnChange).getVisibility());
        String before = text(a, R.id.tvNomalTips);
        assertTrue(before, before.matches("剩余时间00:(29|30):\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(a, R.id.tvNomalTips).compareTo(before) < 0);

        // another task: the held one counts down in its box, and applying asks first
        ZB_TaskDetailsActivity b = details("103", OrderType.ORDER.getSource());
        waitFor("the held task's box", () -> b.findViewById(R.id.box_down_count).getVisibility() == View.VISIBLE);
        assertTrue(text(b, R.id.tv_down_count).startsWith("00:"));
        b.findViewById(R.id.btnApply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskUnfinishedDialog && dialog.isShowing());
        dialog.findViewById(R.id.btnContinue).performClick();
        assertEquals("101", started(ZB_TaskDetailsActivity.class).getStringExtra("id"));

        b.findViewById(R.id.btnApply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWorkC).performClick();
        waitApplied(b, "103");
        assertEquals("提交赚3.00元", text(b, R.id.tvNormalPrice));
    }
}
