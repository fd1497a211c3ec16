package com.dalsaza.jiangezhi.ui.activity.integralWall;

import static com.dalsaza.jiangezhi.TestBackend.*;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.ui.activity.JobListActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import androidx.test.core.app.ApplicationProvider;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.dorlalio.xsdr.ui.activity.YPTaskListActivity;
import com.yj.zbsdk.module.TaskHomeActivity;
import org.junit.After;
import com.dalsaza.jiangezhi.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralMainActivityTest {

    @After
    public void switchesBack() {
        System.clearProperty("jgz.server.homeAction");
        System.clearProperty("jgz.server.ipswitch");
    }

    /** Home tab's third entry (mode "3"): with the permissions, switch "200" and a user it opens the wall; switch off gives the job list. */
    @Test
    public void homeTabEntryOpensTheWallOnlyWithTheSwitchOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        until("home tab", () -> main.findViewById(R.id.idSc) != null);

        System.setProperty("jgz.server.homeAction", "0");
        main.findViewById(R.id.idSc).performClick();
        assertEquals(JobListActivity.class.getName(), nextIntent().getComponent().getClassName());

        System.setProperty("jgz.server.homeAction", "200");
        main.findViewById(R.id.idSc).performClick();
        assertEquals(IntegralMainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** The wall shows the server's earnings; signing in (addNum 1) shows as signed after the delayed reload. */
    @Test
    public void showsEarningsAndSignsIn() throws Exception {
        TestBackend.login();
        IntegralMainActivity wall = Robolectric.buildActivity(IntegralMainActivity.class, new Intent()).setup().get();
        // a new user's reward of 1.00 is today's income and the balance
        until("earnings", () -> find(wall, "1.00") != null && find(wall, "签到") != null);
        tap(wall, "签到");
        until("signed in", () -> find(wall, "已签到") != null);
    }

    /** The task halls open only when user/ipswitch answers "1"; otherwise its toast. */
    @Test
    public void taskHallRefusedWhileSwitchOff() throws Exception {
        TestBackend.login();
        System.setProperty("jgz.server.ipswitch", "0");
        IntegralMainActivity wall = Robolectric.buildActivity(IntegralMainActivity.class, new Intent()).setup().get();
        tap(wall, "任务大厅");
        untilToast("暂无兼职信息，请稍后再试");
    }

    /**
     * With the switch on, 任务大厅 opens the yp task hall and 众包任务 the zb task home, for the user the home tab's entry
     * looked up; the yp SDK shares the app's request setup, and the app's login token still serves the wall after the hall's requests.
     */
    @Test
    public void taskEntriesOpenTheTaskSdksAndKeepTheAppsToken() throws Exception {
        TestBackend.login();
        String token = MkvUtilsKt.mmkvInstance().decodeString("token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.setProperty("jgz.server.homeAction", "200");
        until("home tab", () -> main.findViewById(R.id.idSc) != null);
        main.findViewById(R.id.idSc).performClick();
        IntegralMainActivity wall = next(IntegralMainActivity.class);

        tap(wall, "任务大厅");
        next(YPTaskListActivity.class);
        until("the task token", () -> !MkvUtilsKt.mmkvInstance().decodeString("cpaToken", "").isEmpty());
        tap(wall, "众包任务");
        started(TaskHomeActivity.class);

        assertEquals(token, MkvUtilsKt.mmkvInstance().decodeString("token"));
        IntegralMainActivity again = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
        until("earnings", () -> find(again, "1.00") != null);
    }
}
