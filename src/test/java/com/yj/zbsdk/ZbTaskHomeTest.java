/*
 * Tests the SDK's entry paths and task lists under Robolectric against the server that ZbTesting
 * provides. Login from a host screen opens the task home with the server's tabs, and its list
 * pages five tasks at a time behind one header row. If the phone-state permission is denied, login
 * stops with a toast and the SDK stays disabled. Search from the SDK's own task home lists only
 * matching tasks. The held-task lookup is made to fail in two ways, and the list must still load
 * and the refresh must still end. The held task's countdown must stop when the home fragment's
 * view goes away and restart when the view comes back. Each test waits with ZbTesting.waitFor,
 * because server answers arrive on other threads.
 */
package com.yj.zbsdk;

import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout;
import com.yj.zbsdk.core.smartrefresh.constant.RefreshState;
import com.yj.zbsdk.module.TaskHomeActivity;
import com.yj.zbsdk.module.zb.ZB_SearchActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;
import com.yj.zbsdk.module.zb.ZB_TaskHomeActivity;
import com.yj.zbsdk.module.zb.ZB_TaskHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;


/** The zb SDK installed as the host does it, against the replacement server: login, then the task home; search from the SDK's own task home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbTaskHomeTest {

    /**
     * Starting the task home with a user id logs in first, which gives a token, and then opens
     * TaskHomeActivity. The tabs and pages come from the server.
     */
    @Test
    public void loginOpensTaskHomeWithServerTabsAndPagedTasks() throws Exception {
        Application app = ZbTesting.install();

        ZbTesting.host(); // the host's screen the SDK is started from
        SDKManager.get().startZBTaskHomeWithUI("user-42");
        Intent[] started = new Intent[1];
        // The start happens only after the login answer arrives, so the recorded intent is polled
        // for and kept through the array.
        waitFor("the task home to open", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TaskHomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse("the login gave a token", ADManager.getInstance().getToken().isEmpty());

        TaskHomeActivity home = Robolectric.buildActivity(TaskHomeActivity.class, started[0]).setup().get();
        ViewGroup tabs = home.findViewById(R.id.TabTop);
        // The tabs are filled from the server after the screen is built, so the wait ends once the
        // first tab shows 推荐.
        waitFor("the tabs", () -> "推荐".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
        assertEquals("简单", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("高价", ((TextView) tabs.getChildAt(2)).getText().toString());

        // tab 推荐 holds 7 tasks, 5 a page: the header row plus the first page, then the rest on load more
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        // The count includes one header row, so the five tasks of the first page give 6.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 1 + 5);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh);
        assertTrue(refresh.autoLoadMore());
        // The second page brings the remaining two of the seven tasks, giving 1 + 7 = 8.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 1 + 7);

        // another tab lists only its own tasks
        tabs.getChildAt(2).performClick();
        // The 高价 tab holds three tasks, shown under the same header row.
        waitFor("the 高价 tab", () -> list.getAdapter().getItemCount() == 1 + 3);
    }

    /**
     * Login asks for phone state. A denial must end it quickly with a toast, not wait out the
     * minute the request may take.
     */
    @Test
    public void loginEndsAsSoonAsPhoneStateIsDenied() throws Exception {
        Application app = ZbTesting.install();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // A ComponentActivity is the host, so the shadow records its permission requests.
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        SDKManager.get().setUserInfo(ZbTesting.USER);
        waitFor("the permission request", () -> shadowOf(host).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // Robolectric shows no permission dialog, so the test answers the recorded request itself,
        // with a denial for its permission.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor("the refusal, well within the minute the request may take", () -> "没有读取手机状态权限，将不能进入下一步".equals(ShadowToast.getTextOfLatestToast()));
        // The SDK stays disabled after the refusal.
        assertFalse(ADManager.getInstance().isEnable());
    }

    @Test
    public void searchFromTheTaskHomeListsTheMatchingTasks() throws Exception {
        Application app = ZbTesting.login(ZbTesting.USER);
        ZB_TaskHomeActivity home = ZbTesting.open(ZB_TaskHomeActivity.class, new Intent(app, ZB_TaskHomeActivity.class));
        // Lets the home finish its first main-looper work before the search screen opens on top of
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btnSearch).performClick();
        ZB_SearchActivity search = ZbTesting.open(ZB_SearchActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("签到");
        ZbTesting.settle(); // the home's own list load ran the same task chain
        // The search runs against the server, which returns one task for 签到.
        search.findViewById(R.id.btnSearch).performClick();
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        waitFor("the results", () -> list.getAdapter().getItemCount() == 1);
        // ZbTesting.rows counts the rows actually shown, which checks the layout as well as the
        // adapter count.
        assertEquals(1, ZbTesting.rows(list));
        assertTrue(ZbTesting.texts(list).contains("小说APP签到七天"));
    }

    @Test
    public void taskListLoadsWhenTheHeldTaskCannotBeRead() throws Exception {
        Application app = ZbTesting.login(ZbTesting.USER);
        // The held-task request fails, and the task list must still fill, shown here by a row
        // count above zero after that request was made.
        AtomicInteger asked = ZbTesting.failing("task/apply_status_task", 500);
        ZB_TaskHomeActivity home = ZbTesting.open(ZB_TaskHomeActivity.class, new Intent(app, ZB_TaskHomeActivity.class));
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        waitFor("the task list", () -> asked.get() > 0 && list.getAdapter().getItemCount() > 0);
        // With no held task read, the tip box stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.boxTips).getVisibility());
    }

    @Test
    public void refreshEndsWhenTheServerCannotBeReached() throws Exception {
        Application app = ZbTesting.login(ZbTesting.USER);
        // The same request made to fail with 0 instead of 500, as the test's name puts it, when
        // the server cannot be reached. The refresh must leave the Refreshing state all the same.
        AtomicInteger asked = ZbTesting.failing("task/apply_status_task", 0);
        ZB_TaskHomeActivity home = ZbTesting.open(ZB_TaskHomeActivity.class, new Intent(app, ZB_TaskHomeActivity.class));
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh);
        // Both conditions are needed: a state that is not Refreshing before the request was made
        // would prove nothing.
        waitFor("the refresh to end", () -> asked.get() > 0 && refresh.getState() != RefreshState.Refreshing);
    }

    @Test
    public void heldTaskCountdownStopsWithTheHomeViewAndRestartsWithIt() throws Exception {
        Application app = ZbTesting.login("held-user");
        // The held-user applies for task 101 first, so the home then shows it as the held task.
        ZB_TaskDetailsActivity a = ZbTesting.applied("101");
        ZbTesting.settle();
        ZB_TaskHomeActivity home = ZbTesting.open(ZB_TaskHomeActivity.class, new Intent(app, ZB_TaskHomeActivity.class));
        // The tip box is looked up on each poll, because the fragment's view holding it may not
        // exist yet.
        waitFor("the held task's tip", () -> home.findViewById(R.id.boxTips) != null && home.findViewById(R.id.boxTips).getVisibility() == View.VISIBLE);
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        waitFor("the task list", () -> list.getAdapter().getItemCount() > 0);
        // The task-home fragment is registered under its class's canonical name as tag.
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(ZB_TaskHomeFragment.class.getCanonicalName());
        // Detaching destroys the fragment's view while the fragment stays in the manager.
        home.getSupportFragmentManager().beginTransaction().detach(f).commitNow(); // e.g. a host's pager parks the page
        // Two seconds of main-looper time pass with the view gone, so any countdown tick runs
        // against a missing view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ZbTesting.settle();
        // Attaching again builds a fresh view.
        home.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        // The tip must show again, with tv_time_3 filled, which means the countdown is updating
        // the new view.
        waitFor("the tip again", () -> home.findViewById(R.id.boxTips).getVisibility() == View.VISIBLE
                && !((TextView) home.findViewById(R.id.tv_time_3)).getText().toString().isEmpty());
    }
}
