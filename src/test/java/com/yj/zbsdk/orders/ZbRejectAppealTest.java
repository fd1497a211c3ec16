/*
 * Drives the order screens for rejected tasks and for appeals, starting each one with an intent
 * and then clicking, typing and picking images the way a user would. Each test waits for the
 * screen or the SDK's server answer, then checks the result in toasts, list rows and the next
 * started activity. Pictures come from the picker helper, which answers the screen's
 * ACTION_GET_CONTENT request with a small PNG written to the cache. Order ids 501, 502 and 599,
 * and the appeals in the list, are data the server gives after the per-test login. myOrders reads
 * the order lists back through the SDK, so the tests can check a resubmit's effect outside the
 * screens.
 */
package com.yj.zbsdk.orders;

import static com.yj.zbsdk.ZbTesting.confirm;
import static com.yj.zbsdk.ZbTesting.open;
import static com.yj.zbsdk.ZbTesting.row;
import static com.yj.zbsdk.ZbTesting.rows;
import static com.yj.zbsdk.ZbTesting.texts;
import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.yj.zbsdk.R;
import com.yj.zbsdk.ZbTesting;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData;
import com.yj.zbsdk.module.zb.ZB_AddAppealReasonActivity;
import com.yj.zbsdk.module.zb.ZB_AppealActivity;
import com.yj.zbsdk.module.zb.ZB_AppealDetailsActivity;
import com.yj.zbsdk.module.zb.ZB_AppealDetailsTipsActivity;
import com.yj.zbsdk.module.zb.ZB_CommitSuccessActivity;
import com.yj.zbsdk.module.zb.ZB_ReCommitActivity;
import com.yj.zbsdk.module.zb.ZB_RejectDetailsActivity;
import com.yj.zbsdk.view.NineRecylerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Reject details with resubmitting, and appeals: adding one with its rules, the list, details, revoking, asking the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbRejectAppealTest {
    /**
     * The application context supplies the cache directory for the picked pictures and the target
     * of every intent built here.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Runs before every test, so each one starts logged in as ZbTesting.USER; close undoes this
     * after each test.
     */
    @Before
    public void login() throws Exception {
        ZbTesting.login(ZbTesting.USER);
        ZbTesting.host();
    }

    @After
    public void close() {
        ZbTesting.close();
    }

    /**
     * Writes a 64x64 solid red PNG under the given name in the cache dir and returns its file Uri;
     * a repeated name overwrites the earlier file, so the appeal loop gives each of its nine
     * pictures its own name.
     */
    private Uri picture(String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Answers the picker the screen opened with a picture. */
    private void pick(Activity screen, String name) throws Exception {
        // Peeking does not consume the started intent. If the screen opened no picker this is null
        // and the test fails here; the action check fails it if something else was started.
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // receiveResult sends RESULT_OK with the picture's Uri back to the screen's
        // onActivityResult, as if the user had chosen that file.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picture(name)));
    }

    /**
     * Asks for page 1 of the user's orders with the given status and collects their ids. The
     * one-slot array gives the callback something to flip, because a lambda cannot assign a local
     * variable; waitFor blocks until the callback has run.
     */
    private List<String> myOrders(String status) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        ZbTesting.settle();
        SDKManager.get().getZbMyTaskList(1, status, info -> {
            for (ZbMyTaskData d : info.getZbMyTaskData()) ids.add(d.id);
            done[0] = true;
        });
        waitFor("my orders " + status, () -> done[0]);
        return ids;
    }

    /**
     * The screens under test get their order through the "user_task_id" extra; a wrong key or a
     * missing extra gives them no order to load.
     */
    private Intent withOrder(Class<?> cls, String id) {
        return new Intent(context, cls).putExtra("user_task_id", id);
    }

    @Test
    public void rejectReasonShowsAndResubmitMovesTheOrderToReview() throws Exception {
        // Order 501 is rejected; its reject reason shows as a row of the audit record list once
        // the details load.
        ZB_RejectDetailsActivity details = open(ZB_RejectDetailsActivity.class, withOrder(ZB_RejectDetailsActivity.class, "501"));
        RecyclerView reasons = details.findViewById(R.id.mRvAuditRecord);
        waitFor("the reject reason", () -> row(reasons, "截图不是关注成功页面") != null);
        assertEquals("关注公众号领红包", ((TextView) details.findViewById(R.id.tv_task_title)).getText().toString());
        // mImgRv lists what the user sent before the rejection; one row means one screenshot.
        assertEquals("what was sent: one screenshot", 1, rows(details.findViewById(R.id.mImgRv)));

        details.findViewById(R.id.btnReSubmit).performClick();
        ZB_ReCommitActivity again = open(ZB_ReCommitActivity.class);
        RecyclerView steps = again.findViewById(R.id.mTaskValidateRecyclerView);
        waitFor("the step to redo", () -> row(steps, "关注成功截图") != null);
        // With no picture on the step, commit must stay on this screen and show a toast naming the
        // step's 手机截图 hint.
        again.findViewById(R.id.btnCommit).performClick(); // nothing picked yet
        waitFor("the step hint", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("手机截图"));

        row(steps, "关注成功截图").findViewById(R.id.btn_up_img).performClick();
        pick(again, "again.png");
        // Waits for the step's upContent to be non-empty, meaning the upload has finished;
        // committing earlier would only bring up the empty-step hint again.
        waitFor("the upload", () -> again.getMTaskValidateStepAdapter().getDatas().get(0).upContent != null
                && !again.getMTaskValidateStepAdapter().getDatas().get(0).upContent.isEmpty());
        again.findViewById(R.id.btnCommit).performClick();
        open(ZB_CommitSuccessActivity.class);
        // After the resubmit, 501 shows up in the status "2" list and is gone from the status "3"
        // list.
        assertTrue("under 审核中", myOrders("2").contains("501"));
        assertTrue(!myOrders("3").contains("501"));
    }

    @Test
    public void resubmitIsRefusedOnceThreeCommitsFailed() throws Exception {
        // Waiting for ZB104 in tv_no makes sure the details have loaded, since the buttons do
        // nothing before that, as the 599 test shows.
        ZB_RejectDetailsActivity details = open(ZB_RejectDetailsActivity.class, withOrder(ZB_RejectDetailsActivity.class, "502"));
        waitFor("the details", () -> ((TextView) details.findViewById(R.id.tv_no)).getText().toString().contains("ZB104"));
        details.findViewById(R.id.btnReSubmit).performClick();
        waitFor("the appeal hint", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请发起申诉"));
        // The check passes if no activity was started or if it was anything but the recommit
        // screen; only the toast points the user to an appeal.
        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().equals(ZB_ReCommitActivity.class.getName()));
    }

    @Test
    public void detailsButtonsDoNothingWhenTheDetailsFailedToLoad() throws Exception {
        // The server knows no order 599, so loading fails with the 订单不存在 toast and the screen
        // keeps no details.
        ZB_RejectDetailsActivity details = open(ZB_RejectDetailsActivity.class, withOrder(ZB_RejectDetailsActivity.class, "599"));
        waitFor("the failed load", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        details.findViewById(R.id.myTaskDetails).performClick();
        details.findViewById(R.id.btnReSubmit).performClick();
        // Neither the task-details button nor resubmit starts a screen when there are no details.
        assertEquals(null, shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void appealNeedsFiveCharsAndAnImageTakesAtMostNineThenShowsInListAndCanBeRevoked() throws Exception {
        // The appeal starts from the tips screen of order 502, the same order whose resubmit is
        // refused above.
        ZB_AppealDetailsTipsActivity tips = open(ZB_AppealDetailsTipsActivity.class, withOrder(ZB_AppealDetailsTipsActivity.class, "502"));
        tips.findViewById(R.id.btnAddAppealReason).performClick();
        ZB_AddAppealReasonActivity add = open(ZB_AddAppealReasonActivity.class);
        EditText reason = add.findViewById(R.id.etReason);

        // "没有错" is three characters, under the five-character minimum; the eight-character reason
        // that follows passes the length rule and then hits the image rule.
        reason.setText("没有错");
        add.findViewById(R.id.btnCommit).performClick();
        waitFor("the length rule", () -> "请输入任务申诉理由（最少5个字）".equals(ShadowToast.getTextOfLatestToast()));
        reason.setText("订单号是客服给的");
        add.findViewById(R.id.btnCommit).performClick();
        waitFor("the image rule", () -> "请上传申诉图片!".equals(ShadowToast.getTextOfLatestToast()));

        NineRecylerView grid = add.findViewById(R.id.mNineRecylerView);
        // rows(grid) is called each round so the grid's children are laid out; the last child is
        // the add tile, and a click on it opens the picker that pick answers.
        for (int i = 0; i < 9; i++) {
            ZbTesting.rows(grid);
            grid.getChildAt(grid.getChildCount() - 1).performClick(); // the add tile is last
            pick(add, "appeal" + i + ".png");
        }
        assertEquals(9, grid.getDatas().size());
        // An item count equal to the nine pictures means no extra add tile is left in the grid.
        assertEquals("no add tile once nine are picked", 9, grid.getAdapter().getItemCount());

        add.findViewById(R.id.btnCommit).performClick();
        ZB_AppealDetailsActivity details = open(ZB_AppealDetailsActivity.class);
        RecyclerView history = details.findViewById(R.id.mRecyclerView);
        waitFor("the appeal history", () -> row(history, "订单号是客服给的") != null);
        // A committed appeal finishes both the add screen and the tips screen, leaving only the
        // details screen.
        assertTrue(add.isFinishing() && tips.isFinishing());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnRevocation).getVisibility());

        SDKManager.get().openZbAppealList();
        ZB_AppealActivity list = open(ZB_AppealActivity.class);
        RecyclerView appeals = list.findViewById(R.id.mRecyclerView);
        // The new appeal shows in the list under its task title, 电商APP首单体验, with the 待处理 status.
        waitFor("the new appeal in the list", () -> row(appeals, "电商APP首单体验") != null);
        assertTrue(texts(row(appeals, "电商APP首单体验")).contains("待处理"));

        // Revoking happens on the details screen while the list stays open; confirm() accepts the
        // dialog, and the list must show 已撤销 without being reopened.
        details.findViewById(R.id.btnRevocation).performClick();
        confirm();
        waitFor("the revoked appeal to close its screen", details::isFinishing);
        waitFor("the list to show it revoked", () -> row(appeals, "电商APP首单体验") != null && texts(row(appeals, "电商APP首单体验")).contains("已撤销"));
    }

    @Test
    public void appealListSearchesByTaskNumberAndAsksThePlatformOnATurnedDownAppeal() throws Exception {
        SDKManager.get().openZbAppealList();
        ZB_AppealActivity list = open(ZB_AppealActivity.class);
        RecyclerView appeals = list.findViewById(R.id.mRecyclerView);
        // Both appeals must show before the search, so that one of them disappearing proves the
        // filter worked.
        waitFor("the appeals", () -> row(appeals, "视频APP看广告") != null && row(appeals, "问卷调查十题") != null);

        ((EditText) list.findViewById(R.id.etSearch)).setText("ZB106");
        // Searching ZB106 keeps only 问卷调查十题; the other appeal's row must disappear.
        list.findViewById(R.id.btnQueary).performClick();
        waitFor("the search", () -> row(appeals, "视频APP看广告") == null && row(appeals, "问卷调查十题") != null);
        View turnedDown = row(appeals, "问卷调查十题");
        assertTrue(texts(turnedDown).contains("已驳回"));
        // Only a turned-down (已驳回) appeal offers this button; after the confirm the row turns to
        // 平台介入中 and the button is hidden.
        turnedDown.findViewById(R.id.btnApplyPlatform).performClick();
        confirm();
        waitFor("the platform to step in", () -> row(appeals, "问卷调查十题") != null && texts(row(appeals, "问卷调查十题")).contains("平台介入中"));
        assertEquals(View.GONE, row(appeals, "问卷调查十题").findViewById(R.id.btnApplyPlatform).getVisibility());

        row(appeals, "问卷调查十题").performClick();
        ZB_AppealDetailsActivity details = open(ZB_AppealDetailsActivity.class);
        waitFor("the history", () -> row(details.findViewById(R.id.mRecyclerView), "申请平台介入") != null);
        // While the platform decides, the details screen hides the revoke button.
        assertEquals("no revoking while the platform decides", View.GONE, details.findViewById(R.id.btnRevocation).getVisibility());
    }
}
