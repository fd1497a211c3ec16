package com.dorlalio.xsdr;

import static com.dorlalio.xsdr.YpTestSupport.UID;
import static com.dorlalio.xsdr.YpTestSupport.clickInLatestDialog;
import static com.dorlalio.xsdr.YpTestSupport.findText;
import static com.dorlalio.xsdr.YpTestSupport.layout;
import static com.dorlalio.xsdr.YpTestSupport.openHall;
import static com.dorlalio.xsdr.YpTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dorlalio.xsdr.ui.activity.YPCpaDetailsActivity;
import com.dorlalio.xsdr.utils.MkvUtilsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.YpApi;

/** Doing a task from its detail screen: abandoning it, and dropping an older claim to take a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YpTaskFlowTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = YpTestSupport.setUp();
        openHall(UID);
    }

    private YPCpaDetailsActivity open(int taskId) throws InterruptedException {
        MkvUtilsKt.defaultMmkv().encode("taskId", taskId);
        Intent intent = new Intent(app, YPCpaDetailsActivity.class).putExtra("jobTag", 1);
        YPCpaDetailsActivity screen = Robolectric.buildActivity(YPCpaDetailsActivity.class, intent).setup().get();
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
        waitFor("claim", () -> YpApi.instance.claims.containsKey(UID));
        waitFor("timer", () -> findText(screen.getWindow().getDecorView(), "放弃任务").isShown());
        findText(screen.getWindow().getDecorView(), "放弃任务").performClick();
        clickInLatestDialog("确定");
        waitFor("closed", screen::isFinishing);
        assertTrue(YpApi.instance.claims.isEmpty());
    }

    @Test
    public void startingWhileHoldingAnotherTaskDropsTheOldClaim() throws Exception {
        YpApi.instance.claims.put(UID, 1001);
        YPCpaDetailsActivity screen = open(1002);
        start(screen);
        waitFor("drop dialog", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您有任务正在进行中，是否要放弃老任务抢该任务？") != null);
        clickInLatestDialog("确定");
        waitFor("new claim", () -> Integer.valueOf(1002).equals(YpApi.instance.claims.get(UID)));
    }
}
