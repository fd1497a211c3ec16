package com.dalsaza.jiangezhi.ui.activity.integralWall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.ui.activity.JobListActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import androidx.test.core.app.ApplicationProvider;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralMainActivityTest extends WallTest {

    @After
    public void switchesBack() {
        System.clearProperty("jgz.server.homeAction");
        System.clearProperty("jgz.server.ipswitch");
    }

    /** Home tab's third entry (mode "3"): with the permissions, switch "200" and a user it opens the wall; switch off gives the job list. */
    @Test
    public void homeTabEntryOpensTheWallOnlyWithTheSwitchOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        await("home tab", 5000, () -> main.findViewById(R.id.idSc) != null);

        System.setProperty("jgz.server.homeAction", "0");
        main.findViewById(R.id.idSc).performClick();
        assertEquals(JobListActivity.class.getName(), awaitStarted(main).getComponent().getClassName());

        System.setProperty("jgz.server.homeAction", "200");
        main.findViewById(R.id.idSc).performClick();
        assertEquals(IntegralMainActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    /** The wall shows the server's earnings; signing in (addNum 1) shows as signed after the delayed reload. */
    @Test
    public void showsEarningsAndSignsIn() throws Exception {
        login();
        IntegralMainActivity wall = start(IntegralMainActivity.class, new Intent());
        // a new user's reward of 1.00 is today's income and the balance
        await("earnings", 5000, () -> findText(wall, "1.00") != null && findText(wall, "签到") != null);
        click(wall, "签到");
        await("signed in", 9000, () -> findText(wall, "已签到") != null);
    }

    /** The task halls open only when user/ipswitch answers "1"; otherwise its toast. */
    @Test
    public void taskHallRefusedWhileSwitchOff() throws Exception {
        login();
        System.setProperty("jgz.server.ipswitch", "0");
        IntegralMainActivity wall = start(IntegralMainActivity.class, new Intent());
        click(wall, "任务大厅");
        awaitToast("暂无兼职信息，请稍后再试");
    }
}
