package com.dorlalio.xsdr;

import static com.dorlalio.xsdr.YpTestSupport.UID;
import static com.dorlalio.xsdr.YpTestSupport.clickInLatestDialog;
import static com.dorlalio.xsdr.YpTestSupport.openHall;
import static com.dorlalio.xsdr.YpTestSupport.tapRow;
import static com.dorlalio.xsdr.YpTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlalio.xsdr.base.YPKJSDKInit;
import com.dorlalio.xsdr.ui.activity.YPCpaDetailsActivity;
import com.dorlalio.xsdr.ui.activity.YPMyTaskListActivity;
import com.dorlalio.xsdr.ui.activity.YPTaskInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorlalio.xsdr.utils.MkvUtilsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.YpApi;

/** Starting the SDK, the task hall, my tasks and an appeal, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YpHallTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = YpTestSupport.setUp();
    }

    @Test
    public void startWithoutUserShowsToastAndNoScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YPKJSDKInit.INSTANCE.start(0L, host);
        assertEquals("请在初始化时传入必要参数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void hallListsServerTasksAtUserRateAndOpensDetailsAndMyTasks() throws Exception {
        FragmentActivity hall = openHall(UID);
        assertEquals(5000.0, MkvUtilsKt.defaultMmkv().decodeDouble("apprate", 0.0), 0.0);
        RecyclerView aso = list(hall, 0), cpa = list(hall, 1), sign = list(hall, 2);
        waitFor("three lists", () -> rows(aso) == 1 && rows(cpa) == 2 && rows(sign) == 1);

        // 5.0 at the rate 5000/10000
        tapRow(cpa, 0);
        assertEquals("+2.50元", ((TextView) cpa.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPrice)).getText().toString());
        Intent details = shadowOf(hall).getNextStartedActivity();
        assertEquals(YPCpaDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("jobTag", 0));
        assertFalse(details.hasExtra("isSign"));
        assertEquals(1001, MkvUtilsKt.defaultMmkv().decodeInt("taskId", 0));

        Thread.sleep(600); // activityTo ignores a second tap within 500 ms
        tapRow(aso, 0);
        assertEquals(2, shadowOf(hall).getNextStartedActivity().getIntExtra("jobTag", 0));
        Thread.sleep(600);
        tapRow(sign, 0);
        assertTrue(shadowOf(hall).getNextStartedActivity().getBooleanExtra("isSign", false));

        Thread.sleep(600);
        YpTestSupport.findText(hall.getWindow().getDecorView(), "我的任务").performClick();
        assertEquals(YPMyTaskListActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTasksListByStateAndAppealIsStored() throws Exception {
        openHall(UID);
        JsonObject failed = new JsonObject();
        failed.addProperty("id", 7);
        failed.addProperty("cpaid", 1001);
        failed.addProperty("cpaname", "天气通");
        failed.addProperty("logo", "");
        failed.addProperty("uprice", 5.0);
        failed.addProperty("apprate", 5000.0);
        failed.addProperty("appuid", String.valueOf(UID));
        failed.addProperty("status", 2);
        failed.addProperty("appealstate", 0);
        failed.addProperty("submittime", "2026-12-17 10:00:00");
        failed.addProperty("approvetime", "2026-12-17 12:00:00");
        failed.add("submitString", new JsonArray());
        YpApi.instance.submissions.put(7, failed);

        FragmentActivity mine = Robolectric.buildActivity(YPMyTaskListActivity.class).setup().get();
        RecyclerView review = list(mine, 0), done = list(mine, 1), rejected = list(mine, 2);
        waitFor("my tasks", () -> rows(rejected) == 1);
        assertEquals(0, rows(review));
        assertEquals(0, rows(done));
        tapRow(rejected, 0);
        Intent info = shadowOf(mine).getNextStartedActivity();
        assertEquals(YPTaskInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(7, info.getIntExtra("taskId", 0));

        YPTaskInfoActivity screen = Robolectric.buildActivity(YPTaskInfoActivity.class, info).setup().get();
        waitFor("task info", () -> YpTestSupport.findText(screen.getWindow().getDecorView(), "天气通") != null);
        screen.findViewById(R.id.tvAppeal).performClick();
        clickInLatestDialog("确定");
        waitFor("appeal", screen::isFinishing);
        assertEquals("申诉成功！请耐心等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(1, failed.get("appealstate").getAsInt());
    }

    /** Shows a tab (a page loads its list when first shown) and returns its list. */
    private static RecyclerView list(FragmentActivity activity, int tab) throws InterruptedException {
        ((ViewPager2) activity.findViewById(R.id.mViewPager)).setCurrentItem(tab, false);
        Fragment[] page = new Fragment[1];
        waitFor("tab " + tab, () -> (page[0] = activity.getSupportFragmentManager().findFragmentByTag("f" + tab)) != null
                && page[0].getView() != null);
        return page[0].requireView().findViewById(R.id.mYPRl);
    }

    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
