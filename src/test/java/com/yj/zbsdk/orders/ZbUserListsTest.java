/*
 * Checks the user's own lists: collected and viewed tasks, which the cache presenter keeps on the
 * device, and follows and fans, which come from the server. The tests fill the local lists through
 * CacheFilesPresenter using real task details fetched through the SDK, then open each list screen
 * through SDKManager and check its rows and what a click starts. The browsing test works through a
 * cap of 30 views, where the oldest view is dropped.
 */
package com.yj.zbsdk.orders;

import static com.yj.zbsdk.ZbTesting.open;
import static com.yj.zbsdk.ZbTesting.row;
import static com.yj.zbsdk.ZbTesting.rows;
import static com.yj.zbsdk.ZbTesting.started;
import static com.yj.zbsdk.ZbTesting.texts;
import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.ZbTesting;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsData;
import com.yj.zbsdk.module.WebViewActivity;
import com.yj.zbsdk.module.presenter.CacheFilesPresenter;
import com.yj.zbsdk.module.zb.ZB_BrowsingHistoryActivity;
import com.yj.zbsdk.module.zb.ZB_MyAttentionActivity;
import com.yj.zbsdk.module.zb.ZB_MyCollectActivity;
import com.yj.zbsdk.module.zb.ZB_MyFansActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's lists: collected and viewed tasks kept on the device (30 at most, the oldest dropped), follows and fans from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbUserListsTest {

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
     * Fetches one task's details through the SDK and blocks until the callback fills the one-slot
     * array, so callers get real task data to store locally.
     */
    private static ZbTaskDetailsData details(String id) throws InterruptedException {
        ZbTaskDetailsData[] got = new ZbTaskDetailsData[1];
        ZbTesting.settle();
        SDKManager.get().getZbTaskDetails(id, false, 0, info -> got[0] = info.getZbTaskDetailsDataData());
        waitFor("task " + id, () -> got[0] != null);
        return got[0];
    }

    @Test
    public void collectedTasksListOpenAndDelete() throws Exception {
        CacheFilesPresenter cache = new CacheFilesPresenter();
        // Collecting 103 a second time removes it again, so tasks 101 and 102 remain; that is why
        // two rows show and 小说APP签到七天, task 103, is absent.
        cache.colect(details("101"), null);
        cache.colect(details("102"), null);
        cache.colect(details("103"), null);
        cache.colect(details("103"), null); // collecting again takes it back

        SDKManager.get().openZB_MyCollectActivity();
        ZB_MyCollectActivity collect = open(ZB_MyCollectActivity.class);
        RecyclerView rv = collect.findViewById(R.id.mRecyclerView);
        assertEquals(2, rows(rv));
        assertTrue(row(rv, "小说APP签到七天") == null);

        row(rv, "下载注册小说阅读APP").findViewById(R.id.btnDel).performClick();
        assertEquals(1, rows(rv));
        // A fresh presenter reads one collected item back, so the delete reached the device's
        // store as well as the adapter.
        assertEquals("kept on the device", 1, new CacheFilesPresenter().getMMyCollectArray().length());

        row(rv, "关注公众号领红包").performClick();
        Intent opened = started(ZB_TaskDetailsActivity.class);
        // A click on a collected row starts task details with that task's id in the "id" extra;
        // 关注公众号领红包 is task 102.
        assertEquals("102", opened.getStringExtra("id"));
    }

    @Test
    public void browsingHistoryKeepsTheNewestThirty() throws Exception {
        String[] ids = {"101", "102", "103", "104", "105", "106", "107"};
        ZbTaskDetailsData[] tasks = new ZbTaskDetailsData[ids.length];
        for (int i = 0; i < ids.length; i++) tasks[i] = details(ids[i]);
        CacheFilesPresenter cache = new CacheFilesPresenter();
        // Worked example: i runs 0 to 30 and picks ids[i % 7], so the last view (i = 30) is 103
        // and the first view (i = 0, task 101) is the one over the cap and dropped.
        for (int i = 0; i < 31; i++) cache.saveHistoryFiles(tasks[i % ids.length]); // viewed 31 times: 101, 102, ... 101, 102, 103

        SDKManager.get().openZB_BrowsingHistoryActivity();
        ZB_BrowsingHistoryActivity history = open(ZB_BrowsingHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.mRecyclerView);
        // Thirty rows from only seven tasks means repeated views are kept as separate entries, not
        // merged.
        assertEquals(30, rows(rv));
        // The list runs oldest first: child 0 is the view at i = 1 (task 102) and child 29 is the
        // view at i = 30 (task 103).
        assertTrue("the oldest view is dropped", texts(rv.getChildAt(0)).contains("关注公众号领红包"));
        assertTrue("the newest view is kept", texts(rv.getChildAt(29)).contains("小说APP签到七天"));
    }

    @Test
    public void followsAndFansComeFromTheServerAndOpenTheEmployerPage() throws Exception {
        SDKManager.get().openZB_MyAttentionActivity();
        ZB_MyAttentionActivity follows = open(ZB_MyAttentionActivity.class);
        RecyclerView rv = follows.findViewById(R.id.mRecyclerView);
        // The server gives exactly these two follows; rows are matched by the employer names they
        // show.
        waitFor("the follows", () -> row(rv, "快读科技") != null && row(rv, "好物商城") != null);
        assertEquals(2, rows(rv));
        row(rv, "好物商城").performClick();
        // Clicking a followed employer opens its page in WebViewActivity, and the url must end in
        // /ed?id=9003.
        assertTrue(started(WebViewActivity.class).getStringExtra("url").endsWith("/ed?id=9003"));

        SDKManager.get().openZB_MyFansActivity();
        ZB_MyFansActivity fans = open(ZB_MyFansActivity.class);
        RecyclerView fansRv = fans.findViewById(R.id.mRecyclerView);
        waitFor("the fans", () -> row(fansRv, "小王") != null && row(fansRv, "阿珍") != null);
        // Fans also come from the server, two of them, matched by the names 小王 and 阿珍.
        assertEquals(2, rows(fansRv));
    }
}
