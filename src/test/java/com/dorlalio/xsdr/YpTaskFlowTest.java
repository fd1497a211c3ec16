/*
 * Walks one task from its detail screen against the replacement server, whose claims map (user id
 * to task id) and submissions map the tests read directly. Every test starts from the opened hall,
 * then opens a detail screen the way a hall row does: the task id is stored and the row's kind is
 * passed as an extra. Starting an install task downloads an APK to the disk cache and hands it to
 * the installer under request 291. Once the package is installed, a timer runs whose label changes
 * when the task app is reported in front. The main looper's clock is advanced by hand, so the
 * timer's seconds are exact. Submitting needs the minimum time and a value for each step.
 */
package com.dorlalio.xsdr;

import static com.dorlalio.xsdr.YpTestSupport.UID;
import static com.dorlalio.xsdr.YpTestSupport.clickInLatestDialog;
import static com.dorlalio.xsdr.YpTestSupport.findText;
import static com.dorlalio.xsdr.YpTestSupport.install;
import static com.dorlalio.xsdr.YpTestSupport.layout;
import static com.dorlalio.xsdr.YpTestSupport.openHall;
import static com.dorlalio.xsdr.YpTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalio.xsdr.entity.CapStepsEntity;
import com.dorlalio.xsdr.ui.activity.YPMyTaskListActivity;
import com.dorlalio.xsdr.ui.adapter.SubmitStepAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tamsiree.rxkit.RxFileTool;

import com.dorlalio.xsdr.ui.activity.YPCpaDetailsActivity;
import com.dorlalio.xsdr.utils.MkvUtilsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.YpApi;

/**
 * Doing a task from its detail screen: its details by kind, claiming it, the APK download and the
 * installer (or the market), the timer, uploading and submitting, abandoning, and dropping an older claim.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YpTaskFlowTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = YpTestSupport.setUp();
        // Opening the hall first stores the user's rate, which the detail prices below rely on.
        openHall(UID);
    }

    private static final String WEATHER = "com.example.weather";

    private YPCpaDetailsActivity open(int taskId) throws InterruptedException {
        // Kind 1 is the one the hall's second list passes, so a bare id opens that list's kind of
        // details.
        return open(taskId, new Intent().putExtra("jobTag", 1));
    }

    /** Opens a task's details as a hall row does: the id stored, the row's kind in the extras. */
    private YPCpaDetailsActivity open(int taskId, Intent extras) throws InterruptedException {
        // The screen reads its task id from the key-value store, so the id must be written before
        // the activity is built.
        MkvUtilsKt.defaultMmkv().encode("taskId", taskId);
        Intent intent = new Intent(app, YPCpaDetailsActivity.class).putExtras(extras);
        YPCpaDetailsActivity screen = Robolectric.buildActivity(YPCpaDetailsActivity.class, intent).setup().get();
        // Waits for the view model's detail to arrive, then lays out the screen so step rows get
        // holders and isShown gives real answers.
        waitFor("task detail", () -> screen.getMViewModel().getCpaLv().getValue() != null);
        layout(screen);
        return screen;
    }

    private static void start(YPCpaDetailsActivity screen) {
        findText(screen.getWindow().getDecorView(), "开始任务").performClick();
    }

    @Test
    public void abandonCancelsTheClaimAndCloses() throws Exception {
        YPCpaDetailsActivity screen = open(1002);
        start(screen);
        // The claim is keyed by the user id, and its presence shows the start reached the server.
        waitFor("claim", () -> YpApi.instance.claims.containsKey(UID));
        // The abandon button shows only once the timer runs, so the test waits on isShown rather
        // than on the view merely existing.
        waitFor("timer", () -> findText(screen.getWindow().getDecorView(), "放弃任务").isShown());
        findText(screen.getWindow().getDecorView(), "放弃任务").performClick();
        clickInLatestDialog("确定");
        waitFor("closed", screen::isFinishing);
        // Abandoning removes this user's claim, the only one in the map, leaving it empty.
        assertTrue(YpApi.instance.claims.isEmpty());
    }

    @Test
    public void startingWhileHoldingAnotherTaskDropsTheOldClaim() throws Exception {
        // Seeds a claim on 1001, so starting 1002 runs into a task already held.
        YpApi.instance.claims.put(UID, 1001);
        YPCpaDetailsActivity screen = open(1002);
        start(screen);
        waitFor("drop dialog", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您有任务正在进行中，是否要放弃老任务抢该任务？") != null);
        clickInLatestDialog("确定");
        // Confirming replaces the user's claim with 1002 instead of adding a second one.
        waitFor("new claim", () -> Integer.valueOf(1002).equals(YpApi.instance.claims.get(UID)));
    }

    /** Starts task 1001 (install task): claim, APK to the installer, the app installed, the timer running. */
    private YPCpaDetailsActivity startedInstallTask() throws InterruptedException {
        YPCpaDetailsActivity screen = open(1001);
        start(screen);
        installer(screen);
        // Installing the package after the APK is handed over is what lets the timer start.
        install(app, WEATHER);
        waitFor("timer", () -> shown(screen, "打开APP\n任务剩余：") != null);
        return screen;
    }

    /** Waits for the screen to hand an APK to the installer (request 291). */
    private static ShadowActivity.IntentForResult installer(YPCpaDetailsActivity screen) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Drains the intents started for a result until it meets request 291, dropping any others.
        // The array keeps the hit across polls, so later polls stop consuming intents.
        waitFor("installer", () -> {
            for (ShadowActivity.IntentForResult r; found[0] == null && (r = shadowOf(screen).getNextStartedActivityForResult()) != null; )
                if (r.requestCode == 291) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    /** What the code reads as the foreground package (the running process marked foreground). */
    private void foreground(String pkg) {
        // Replaces the whole process list with this one package at foreground importance, so a
        // later call moves the foreground rather than adding a second process.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    private static void seconds(int n) {
        // Moves the main looper's clock forward by n seconds and runs every task due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /** The shown TextView whose text starts with prefix. */
    private static TextView shown(android.app.Activity screen, String prefix) {
        return shown(screen.getWindow().getDecorView(), prefix);
    }

    private static TextView shown(View root, String prefix) {
        // Searches depth first: the node itself, then its children in order, and the first visible
        // match wins. isShown is false when any ancestor is hidden, so text on a hidden view is
        // skipped.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) return found;
            }
        // Null when nothing under root matches.
        return null;
    }

    @Test
    public void detailsComeFromTheEndpointOfTheRowsKind() throws Exception {
        YPCpaDetailsActivity cpa = open(1001);
        // 5.0 at the stored rate of 5000/10000 gives 2.50.
        assertEquals("+2.50元", ((TextView) cpa.findViewById(R.id.tvMoney)).getText().toString());
        assertNotNull(findText(cpa.getWindow().getDecorView(), "注册账号"));
        assertNotNull(findText(cpa.getWindow().getDecorView(), "上传注册成功截图"));
        // The note lists the task's rules as numbered lines joined by newlines.
        assertEquals("1.任务限时30分钟\n2.预计最长审核时间为24小时\n3.注册后体验满1分钟", ((TextView) cpa.findViewById(R.id.tvNote)).getText().toString());

        YPCpaDetailsActivity aso = open(50001, new Intent().putExtra("jobTag", 2));
        // The kind-2 row reads its details from its own endpoint, so the market label and the
        // home-page screenshot step appear.
        assertNotNull(shown(aso, "应用宝"));
        assertNotNull(findText(aso.getWindow().getDecorView(), "上传应用首页截图"));

        YPCpaDetailsActivity sign = open(2001, new Intent().putExtra("isSign", true));
        // The sign detail's note carries the sign count, the required open time and the deadline
        // as numbered lines.
        assertEquals("1.当前第2次签到\n2.需要打开应用30秒\n3.截止日期：2027-12-31", ((TextView) sign.findViewById(R.id.tvNote)).getText().toString());
    }

    @Test
    public void startDownloadsTheApkForTheInstallerAndTimesTheTaskAppInFront() throws Exception {
        YPCpaDetailsActivity screen = open(1001);
        List<String> progress = new ArrayList<>();
        // observeForever records every progress text the view model posts, including texts that
        // were replaced before the screen drew them.
        screen.getMViewModel().getDownloadPosition().observeForever(progress::add);
        start(screen);
        ShadowActivity.IntentForResult installer = installer(screen);
        assertEquals(Intent.ACTION_VIEW, installer.intent.getAction());
        // The installer gets a view intent whose data ends in the package name plus ".apk".
        assertEquals(WEATHER + ".apk", installer.intent.getData().getLastPathSegment());
        // 256 × 1024 = 262144 bytes: the whole file served by the replacement server reached the
        // disk cache.
        assertEquals(256 * 1024, new File(RxFileTool.getDiskCacheDir(app), WEATHER + ".apk").length());
        assertEquals(Integer.valueOf(1001), YpApi.instance.claims.get(UID));
        assertTrue(progress.toString(), progress.contains("正在下载中：0%") && progress.contains("正在下载中：100%"));
        // After the download, the button prompts the user to tap the file to install it.
        assertNotNull(shown(screen, "点击安装文件"));

        install(app, WEATHER);
        waitFor("timer", () -> shown(screen, "打开APP\n任务剩余：") != null);
        seconds(3);
        // 30 minutes minus 3 seconds leaves 29 minutes 57 seconds, and the prefix accepts anything
        // from 29:50 to 29:59. The open-app label stays because another app is in front.
        assertNotNull("not counted while another app is in front", shown(screen, "打开APP\n任务剩余：29分5"));
        foreground(WEATHER);
        seconds(2);
        // Two more seconds with the task app in front give 29 minutes 55 seconds, still inside the
        // prefix, and the label has turned to submit.
        assertNotNull(shown(screen, "提交任务\n任务剩余：29分5"));
    }

    @Test
    public void startOfAnAsoTaskCopiesTheKeywordAndOpensTheMarket() throws Exception {
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Main");
        // Registers a package with a launcher activity, so the screen has a market to resolve and
        // open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, launcher);
        YPCpaDetailsActivity screen = open(50001, new Intent().putExtra("jobTag", 2));
        start(screen);
        waitFor("market opened", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // The start opens the registered market by its package.
        assertEquals("com.example.market", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(Integer.valueOf(50001), YpApi.instance.claims.get(UID));
        // The task's keyword is put on the clipboard before the market opens.
        assertEquals("记账", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(shown(screen, "打开APP\n任务剩余："));
    }

    @Test
    public void submitStopsBeforeTheMinimumTimeAndWithAnEmptyStep() throws Exception {
        YPCpaDetailsActivity screen = startedInstallTask();
        // Tapping before the minimum time shows a dialog asking for 60 more seconds instead of
        // submitting.
        shown(screen, "打开APP").performClick();
        waitFor("too short", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "天气通体验时长不够！还需体验60秒,是否继续体验？") != null);
        foreground(WEATHER);
        // 61 seconds with the task app in front pass the 60-second minimum, so the next tap
        // reaches the step check.
        seconds(61);
        shown(screen, "提交任务").performClick();
        waitFor("empty step", () -> "任务提交不能为空，请确认后再提交".equals(ShadowToast.getTextOfLatestToast()));
        // Empty steps stop the submit before the server, so the submissions map stays empty.
        assertTrue(YpApi.instance.submissions.isEmpty());
    }

    @Test
    public void stepImageGoesToOssThenSubmitShowsTheTaskInMyTasks() throws Exception {
        YPCpaDetailsActivity screen = startedInstallTask();
        foreground(WEATHER);
        seconds(61);
        layout(screen);
        RecyclerView steps = screen.findViewById(R.id.rlSubmit);
        // The adapter's data objects are the ones the screen fills, so the test reads uploads and
        // text through them.
        List<CapStepsEntity> data = ((SubmitStepAdapter) steps.getAdapter()).getData();

        // The image area of step 0 opens the picker. The test answers through the picker's static
        // listener with a 4-byte file instead of a real selection.
        steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llImgS).performClick();
        File shot = new File(app.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(shot.getPath());
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(picked)));
        waitFor("upload", () -> data.get(0).getSubmitImgUrl() != null && !data.get(0).getSubmitImgUrl().isEmpty());
        String url = data.get(0).getSubmitImgUrl();
        // The stored URL points at the upload path and keeps the file's name, and reading it back
        // returns the same 4 bytes.
        assertTrue(url, url.contains("/xsjob/uploads/uploadimage/") && url.endsWith("shot.png"));
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }

        steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvEdit).performClick();
        // Runs pending main-thread work, so the edit dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).setText("13800138000");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_finish).performClick();
        // Finishing the dialog writes its text into step 1's data.
        assertEquals("13800138000", data.get(1).getSubmitText());

        shown(screen, "提交任务").performClick();
        waitFor("submitted", screen::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // A successful submit also releases the claim.
        assertTrue(YpApi.instance.claims.isEmpty());
        // Only one submission exists, so the first value is the one just sent, and its steps carry
        // the URL and the text in order.
        JsonObject sent = YpApi.instance.submissions.values().iterator().next();
        JsonArray stepsSent = sent.getAsJsonArray("submitString");
        assertEquals(url, stepsSent.get(0).getAsJsonObject().get("submitImgUrl").getAsString());
        assertEquals("13800138000", stepsSent.get(1).getAsJsonObject().get("submitText").getAsString());

        FragmentActivity mine = Robolectric.buildActivity(YPMyTaskListActivity.class).setup().get();
        RecyclerView review = YpHallTest.list(mine, 0);
        // The new submission appears in the first tab, the one for tasks under review.
        waitFor("my tasks", () -> YpHallTest.rows(review) == 1);
        assertNotNull(findText(review, "天气通"));
    }
}
