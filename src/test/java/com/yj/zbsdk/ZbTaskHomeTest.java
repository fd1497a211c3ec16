package com.yj.zbsdk;

import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout;
import com.yj.zbsdk.module.TaskHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The zb SDK installed as the host does it, against the replacement server: login, then the task home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbTaskHomeTest {

    @Test
    public void loginOpensTaskHomeWithServerTabsAndPagedTasks() throws Exception {
        Application app = ZbTesting.install();

        ZbTesting.host(); // the host's screen the SDK is started from
        SDKManager.get().startZBTaskHomeWithUI("user-42");
        Intent[] started = new Intent[1];
        waitFor("the task home to open", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TaskHomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse("the login gave a token", ADManager.getInstance().getToken().isEmpty());

        TaskHomeActivity home = Robolectric.buildActivity(TaskHomeActivity.class, started[0]).setup().get();
        ViewGroup tabs = home.findViewById(R.id.TabTop);
        waitFor("the tabs", () -> "推荐".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
        assertEquals("简单", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("高价", ((TextView) tabs.getChildAt(2)).getText().toString());

        // tab 推荐 holds 7 tasks, 5 a page: the header row plus the first page, then the rest on load more
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 1 + 5);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh);
        assertTrue(refresh.autoLoadMore());
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 1 + 7);

        // another tab lists only its own tasks
        tabs.getChildAt(2).performClick();
        waitFor("the 高价 tab", () -> list.getAdapter().getItemCount() == 1 + 3);
    }
}
