/*
 * Checks the main screen's home tab against the test backend for a logged-in user. The hot job
 * list must hold the same ids, in the same order, as the server's first five hot jobs for the
 * city, and picking a city changes the list. Each category, mode and banner entry must start the
 * expected screen with the expected extras. Every test builds a fresh MainActivity after
 * TestBackend.login and resets the backend afterwards; screens started by clicks are read through
 * TestBackend.started, which yields the started intent.
 */
package com.dalsaza.jiangezhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalsaza.jiangezhi.bean.JobHotList;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.dalsaza.jiangezhi.ui.activity.BannerActivity;
import com.dalsaza.jiangezhi.ui.activity.JobInfoActivity;
import com.dalsaza.jiangezhi.ui.activity.JobListActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tab against the backend: hot jobs, the city picker, the category and mode entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestBackend.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        root = main.getWindow().getDecorView();
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.reset();
    }

    @SuppressWarnings("unchecked")
    private List<String> shownIds() {
        RecyclerView list = main.findViewById(R.id.mJobHotRl);
        List<String> ids = new ArrayList<>();
        for (JobHotList j : ((BaseQuickAdapter<JobHotList, ?>) list.getAdapter()).getData()) ids.add(j.getId());
        return ids;
    }

    private static List<String> serverHotIds(String city) throws Exception {
        List<String> ids = new ArrayList<>();
        // Page 1 with 5 rows and the city URL-encoded; the result is compared with the screen's
        // list, in order, by equals.
        for (JsonElement j : TestBackend.serverGet("app/job/hotList?page=1&size=5&city=" + URLEncoder.encode(city, StandardCharsets.UTF_8)).getAsJsonArray())
            ids.add(j.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    @Test
    public void hotJobsListTheServersJobsAndATapOpensTheJob() throws Exception {
        // 成都 is the city the screen starts with, as the next test asserts on the location label.
        List<String> expected = serverHotIds("成都");
        TestBackend.until("the hot jobs", () -> shownIds().equals(expected));
        RecyclerView list = main.findViewById(R.id.mJobHotRl);
        // Row 1 is the second job, so the started details must carry the second server id.
        TestBackend.row(list, 1).performClick();
        assertEquals(expected.get(1), TestBackend.started(JobInfoActivity.class).getStringExtra("jobId"));
    }

    @Test
    public void pickedCityIsShownSavedAndSentWithTheReload() throws Exception {
        List<String> chengdu = serverHotIds("成都"), beijing = serverHotIds("北京");
        TestBackend.until("the hot jobs", () -> shownIds().equals(chengdu));
        TextView city = main.findViewById(R.id.tvLoction);
        assertEquals("成都", city.getText().toString());
        city.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the picker reads 热门城市：北京. Clicking it must set the label, store 北京 under the
        // MMKV key city and reload the list for that city.
        assertEquals("热门城市：北京", picker.getListView().getAdapter().getItem(1));
        shadowOf(picker).clickOnItem(1);
        assertEquals("北京", city.getText().toString());
        assertEquals("北京", MkvUtilsKt.mmkvInstance().decodeString("city"));
        TestBackend.until("the hot jobs of 北京 " + beijing, () -> shownIds().equals(beijing));
    }

    @Test
    public void categoryEntriesOpenTheJobListWithTheirTypeAndName() throws Exception {
        // Each row holds the label to tap, the type extra and the name extra expected on
        // JobListActivity: 搜索兼职 uses type 7, 更多 opens type 1 named 热门兼职, and the rest use type 4
        // under their own name.
        Object[][] entries = {{"搜索兼职", 7, "搜索兼职"}, {"线上项目", 4, "线上项目"}, {"附近兼职", 4, "附近兼职"},
                {"假期短工", 4, "假期短工"}, {"地推项目", 4, "地推项目"}, {"更多", 1, "热门兼职"}};
        for (Object[] e : entries) {
            TextView label = TestBackend.find(root, (String) e[0]);
            // The click listener is on either the label or its parent, so whichever one has it is
            // clicked.
            View entry = label.hasOnClickListeners() ? label : (View) label.getParent();
            entry.performClick();
            Intent list = TestBackend.started(JobListActivity.class);
            assertEquals(e[0] + " type", e[1], list.getIntExtra("type", -1));
            assertEquals(e[2], list.getStringExtra("name"));
        }
    }

    @Test
    public void modeEntriesOpenTheTagListOrTheBannerAsTheServerSays() throws Exception {
        // Config type 181 backs the idNew entry: its tags become the name of a type 4 list.
        JsonElement mode1 = TestBackend.serverGet("zxconfig/config/getSystemConfig?type=181").getAsJsonObject().get("list");
        main.findViewById(R.id.idNew).performClick();
        Intent list = TestBackend.started(JobListActivity.class);
        assertEquals(4, list.getIntExtra("type", -1));
        assertEquals(mode1.getAsJsonObject().get("tags").getAsString(), list.getStringExtra("name"));

        // Config type 182 describes a banner: the started screen must receive as many image URLs
        // as the config lists.
        JsonElement mode2 = TestBackend.serverGet("zxconfig/config/getSystemConfig?type=182").getAsJsonObject().get("list");
        main.findViewById(R.id.ivSx).performClick();
        Intent banner = TestBackend.started(BannerActivity.class);
        assertEquals(mode2.getAsJsonObject().getAsJsonArray("imgurl").size(), ((List<?>) banner.getSerializableExtra("imgUrl")).size());

        main.findViewById(R.id.idSc).performClick(); // mode "3": permissions, device info not "200" -> the tag list
        list = TestBackend.started(JobListActivity.class);
        assertEquals(4, list.getIntExtra("type", -1));
        assertEquals(TestBackend.serverGet("zxconfig/config/getSystemConfig?type=183").getAsJsonObject().get("list").getAsJsonObject().get("tags").getAsString(),
                list.getStringExtra("name"));
    }

    @Test
    public void bannerShowsTheImagesAndATapActsByItsForm() throws Exception {
        main.findViewById(R.id.ivSx).performClick();
        // The banner screen is built from the same intent the click started.
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, TestBackend.started(BannerActivity.class)).setup().get();
        RecyclerView images = banner.findViewById(R.id.rlBannerImage);
        // Waits for four images with the third laid out, since the clicks below use positions 0 to
        // 2.
        TestBackend.until("the images", () -> images.getAdapter().getItemCount() == 4 && images.findViewHolderForAdapterPosition(2) != null);

        images.findViewHolderForAdapterPosition(0).itemView.performClick(); // jid
        assertEquals("4", TestBackend.started(JobInfoActivity.class).getStringExtra("jobId"));
        images.findViewHolderForAdapterPosition(1).itemView.performClick(); // type
        Intent list = TestBackend.started(JobListActivity.class);
        assertEquals(8, list.getIntExtra("type", -1));
        // The second image opens a type 8 list named 打字员, and the third a type 4 list named 假期短工.
        assertEquals("打字员", list.getStringExtra("name"));
        images.findViewHolderForAdapterPosition(2).itemView.performClick(); // tags
        list = TestBackend.started(JobListActivity.class);
        assertEquals(4, list.getIntExtra("type", -1));
        assertEquals("假期短工", list.getStringExtra("name"));

        System.setProperty("jgz.server.homeAction", "200"); // the offer wall is on and the user is logged in
        // The fourth image is scrolled into view before its holder can be clicked.
        images.scrollToPosition(3);
        TestBackend.until("the last image", () -> images.findViewHolderForAdapterPosition(3) != null);
        images.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The assertion lies in started: IntegralMainActivity must have been started.
        TestBackend.started(com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.class);
    }
}
