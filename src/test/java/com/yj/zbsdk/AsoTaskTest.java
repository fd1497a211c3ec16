/*
 * Drives the SDK's app-store task screens under Robolectric against the server that ZbTesting
 * provides, from the home list with its paging and tabs, through a details screen whose held-task
 * lookup fails, to one full run from applying to submitting. Each test first logs in through
 * login(), which also pauses and stops the host screen so that the SDK's screens are the ones in
 * front. Robolectric only records activity starts, so nextStarted() takes each recorded intent and
 * the test builds that screen from it. The device is made of shadows: app-ops and overlay settings
 * grant access, install() adds packages and toFront() writes foreground usage events. The a_ tests
 * run before the b_ test because methods run in name order.
 */
package com.yj.zbsdk;

import static com.yj.zbsdk.ZbTesting.started;
import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout;
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity;
import com.yj.zbsdk.module.aso.ASO_TaskHomeActivity;
import com.yj.zbsdk.module.zb.ZB_CommitSuccessActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** App-store tasks: the home list, then one task applied for, driven through the floating flow by a simulated device, and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AsoTaskTest {
    /**
     * MARKET is the store the task sends the user to, and TARGET is the app installed from it;
     * both exist only once the b_ test installs them.
     */
    private static final String MARKET = "com.example.market", TARGET = "com.example.kuaidu";
    private Application app;

    /**
     * Runs before each test, so every test starts logged in as the shared user with app set to the
     * logged-in application.
     */
    @Before
    public void login() throws Exception {
        app = ZbTesting.login(ZbTesting.USER);
        // the host's own screen, from which the SDK is called, then left for the SDK's screens
        ZbTesting.host().pause().stop();
    }

    /**
     * Screens are started after server answers that arrive on other threads, so this polls until a
     * start is recorded. The one-element array carries the intent out of the lambda, which can
     * only capture effectively final locals. Each call removes the intent it returns from the
     * queue, so a start that no test consumed would be handed to the next caller.
     */
    private Intent nextStarted() throws InterruptedException {
        Intent[] i = new Intent[1];
        waitFor("an activity to start", () -> (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        return i[0];
    }

    /**
     * The first page shows five rows and auto load-more brings a sixth. Tapping a row opens the
     * details screen, and the third tab moves the pager to index 2.
     */
    @Test
    public void a_homeListsServerAsoTasksWithKeywordsPaged() throws Exception {
        SDKManager.get().startAsoTaskHomeWithUI();
        Intent start = nextStarted();
        assertEquals(ASO_TaskHomeActivity.class.getName(), start.getComponent().getClassName());
        ASO_TaskHomeActivity home = Robolectric.buildActivity(ASO_TaskHomeActivity.class, start).setup().get();
        ViewPager pager = home.findViewById(R.id.viewPager);
        waitFor("the pages", () -> pager.getChildCount() > 0);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.mRecyclerView);
        // The adapter count is read from the first pager page's list, and 5 is the size of the
        // server's first page.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 5);
        // Rows get view holders only after a measure and layout pass. A 1000 by 4000 px box gives
        // the list room to bind the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("搜索「免费小说」下载快读小说", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("搜索", ((TextView) row.findViewById(R.id.item_type_name)).getText().toString());
        assertEquals("应用市场", ((TextView) row.findViewById(R.id.item_app_name)).getText().toString());
        // The settle comes before load-more is triggered, so the second page is not requested
        // right behind the first.
        ZbTesting.settle(); // a person reads the first page before scrolling on: the list's chain ran just now
        // autoLoadMore() returns true only when it actually started a load, so this also checks
        // that loading more was allowed at this point.
        assertTrue(((SmartRefreshLayout) pager.getChildAt(0).findViewById(R.id.refresh)).autoLoadMore());
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, home.findViewById(R.id.boxTips).getVisibility());

        // row was taken before load-more and is still the first row's view. Its click must start
        // the details screen.
        row.performClick();
        assertEquals(ASO_TaskDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // each of the five tabs has a page: 秒审, the third, opens the third
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        // Pager indices start at zero, so the third tab is item 2.
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * The held-task request is made to fail. The details of an unapplied task must still show the
     * apply button, and the held task's countdown box must stay hidden.
     */
    @Test
    public void a_unappliedTaskStaysOpenWhenItsHeldTaskCannotBeRead() throws Exception {
        AtomicInteger asked = ZbTesting.failing("task/apply_status_task", 500);
        SDKManager.get().startAsoTaskDetailsWithUI("202", 0);
        ASO_TaskDetailsActivity d = Robolectric.buildActivity(ASO_TaskDetailsActivity.class, nextStarted()).setup().get();
        // The counter from failing() rises once the failing path has been asked. Settling and then
        // idling the main looper lets the UI handle the failed answer before the assertions.
        waitFor("the held task's answer", () -> asked.get() > 0);
        ZbTesting.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnApply).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.box_down_count).getVisibility());
    }

    /**
     * One full task run: the details and the copied keyword, applying and being sent to the
     * market, installing and playing the target, then two uploaded screenshots and the submit
     * through the tips dialog.
     */
    @Test
    public void b_applyRunTheFloatingFlowScreenshotAndSubmit() throws Exception {
        // the device: usage access and overlays allowed, the market installed, this app on top
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Overlay permission granted for the floating flow; the app-ops line above grants usage
        // access.
        ShadowSettings.setCanDrawOverlays(true);
        install(MARKET);
        // The app itself is put on top first, so later foreground events for the market and the
        // target come after it in time.
        toFront(app.getPackageName());

        SDKManager.get().startAsoTaskDetailsWithUI("201", 0);
        Intent start = nextStarted();
        ActivityController<ASO_TaskDetailsActivity> c = Robolectric.buildActivity(ASO_TaskDetailsActivity.class, start).setup();
        ASO_TaskDetailsActivity d = c.get();
        // The details arrive asynchronously, and tvApptype showing the keyword means they have
        // been bound.
        waitFor("the details", () -> "免费小说".equals(((TextView) d.findViewById(R.id.tvApptype)).getText().toString()));
        assertEquals("软件排在3位", ((TextView) d.findViewById(R.id.tvTaskRank)).getText().toString());
        d.findViewById(R.id.btnCopyApp).performClick();
        assertEquals("免费小说", ((android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // apply (a person reads first: the engine drops a reload started within 400 ms of the last one)
        Thread.sleep(500);
        // The sleep above keeps this click more than 400 ms after the details load, so the reload
        // it starts is not dropped.
        d.findViewById(R.id.btnApply).performClick();
        // The task counts as applied once the activity's data reports apply_task_status "1".
        waitFor("the application", () -> "1".equals(d.getMData().apply_task_status));
        // Advances the main looper's clock by 600 ms so that delayed posted work runs. The market
        // intent is only expected after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent market = nextStarted();
        assertEquals(MARKET, market.getPackage());
        // The search is addressed to the market package with the keyword Uri-encoded, so non-ASCII
        // text survives in the query.
        assertEquals("market://search?q=" + Uri.encode("免费小说"), market.getDataString());

        // the person leaves for the market, installs the app from it and plays it for the required seconds
        c.pause().stop();
        // The user leaves the app for the market, which the foreground event records.
        toFront(MARKET);
        install(TARGET);
        TextView progress = d.findViewById(R.id.tvDownProgress);
        // Installing TARGET after the task began changes the progress text to the prompt to open
        // the app for a trial.
        waitFor("the installed app", () -> "打开试玩应用".equals(progress.getText().toString()));
        toFront(TARGET);
        // Once the target is in front, the progress counts trial seconds and shows one second
        // played at the earliest.
        waitFor("the play progress", () -> progress.getText().toString().startsWith("继续试玩(已试玩1秒"));
        // The attacher reports the end of the run once the required trial time is done.
        waitFor("the end of the run", () -> d.getAttacher().getIsTaskEnd());

        // back in the app: two screenshots, then submit with the device info
        c.start().resume();
        // The validation steps list, one row per required screenshot; the loop fills rows 0 and 1.
        RecyclerView steps = d.findViewById(R.id.mTaskValidateRecyclerView);
        for (int i = 0; i < 2; i++) {
            steps.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            steps.layout(0, 0, 1000, 4000);
            steps.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_up_img).performClick();
            // The upload button starts a content picker for a result. The shadow records it so the
            // test can answer as the picker would.
            Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // The picker's answer is a file Uri to a generated PNG, delivered with RESULT_OK to
            // the same request intent.
            shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot(i))));
            // n is an effectively final copy of i for the lambda below.
            int n = i;
            // A step counts as uploaded once its upContent holds a URL starting with http.
            waitFor("the upload", () -> d.getMTaskValidateStepAdapter().getDatas().get(n).upContent.startsWith("http"));
        }
        // With every step filled, the apply button submits and shows the tips dialog.
        d.findViewById(R.id.btnApply).performClick();
        android.app.Dialog tips = null;
        // The last AsoTaskTipsDialog among the shown dialogs is the one this submit opened; its
        // submit button completes the flow.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof com.yj.zbsdk.core.dialog.AsoTaskTipsDialog) tips = dialog;
        tips.findViewById(R.id.btnSumit).performClick();
        started(ZB_CommitSuccessActivity.class);
    }

    /**
     * Registers pkg as installed in the shadow package manager, with a last-update time of now.
     * Everything else in the PackageInfo stays at its defaults.
     */
    private void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.lastUpdateTime = System.currentTimeMillis();
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    /**
     * Records pkg as moved to the foreground. The 5 ms sleep gives successive calls distinct,
     * increasing timestamps. Stamping the event 1 ms in the past puts it inside any query range
     * that ends at the current time.
     */
    private void toFront(String pkg) throws InterruptedException {
        Thread.sleep(5);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(pkg, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /**
     * Writes a 48 by 48 ARGB PNG named shot0.png or shot1.png into the cache directory. PNG is
     * lossless, so the quality argument of 100 has no effect.
     */
    private File screenshot(int i) throws Exception {
        File f = new File(app.getCacheDir(), "shot" + i + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
