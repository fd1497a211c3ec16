package com.dalsaza.jiangezhi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.TestBackend;
import com.dalsaza.jiangezhi.bean.JobHotList;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.dalsaza.jiangezhi.ui.adapter.JobListAdapter;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobListTest {

    @Before
    public void login() throws Exception {
        TestBackend.login();
    }

    private static JobListActivity open(int type, String name) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), JobListActivity.class).putExtra("type", type);
        if (name != null) i.putExtra("name", name);
        return Robolectric.buildActivity(JobListActivity.class, i).setup().get();
    }

    private static JobListAdapter adapter(JobListActivity a) {
        return (JobListAdapter) ((RecyclerView) a.findViewById(R.id.jobRl)).getAdapter();
    }

    private static List<String> ids(JobListActivity a) {
        return adapter(a).getData().stream().map(JobHotList::getId).collect(Collectors.toList());
    }

    /** Waits until the list holds exactly these job ids. */
    private static void shows(JobListActivity a, String... ids) throws InterruptedException {
        TestBackend.until("jobs " + String.join(",", ids) + " (have " + ids(a) + ")", () -> ids(a).equals(List.of(ids)));
    }

    /** Hot jobs nationwide: 20 a page, load-more asks for page 2, a category starts again at page 1. */
    @Test
    public void hotListPagesAndCategoryStartsAtPageOne() throws Exception {
        MkvUtilsKt.mmkvInstance().encode("city", "全国");
        JobListActivity a = open(1, "热门兼职");
        TestBackend.until("a full page", () -> adapter(a).getData().size() == 20);
        assertEquals("8", ids(a).get(0)); // most viewed first
        adapter(a).getLoadMoreModule().loadMoreToLoading();
        TestBackend.until("the end of the list", () -> adapter(a).getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
        assertEquals(20, adapter(a).getData().size());
        TestBackend.tap(a.getWindow().getDecorView(), "打字员");
        shows(a, "10", "1");
    }

    /** Search as the user types: only jobs holding the word, from page 1 after a load-more; no match shows the empty view. */
    @Test
    public void searchShowsMatchingJobsOrTheEmptyView() throws Exception {
        MkvUtilsKt.mmkvInstance().encode("city", "全国");
        JobListActivity a = open(7, "搜索兼职");
        TestBackend.until("all jobs", () -> adapter(a).getData().size() == 20);
        adapter(a).getLoadMoreModule().loadMoreToLoading();
        TestBackend.until("the end of the list", () -> adapter(a).getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
        EditText box = a.findViewById(R.id.keywordsEt);
        box.setText("打字");
        shows(a, "1", "10");
        box.setText("没有这个职位");
        shows(a);
        assertTrue(adapter(a).hasEmptyView());
    }

    /** Each list type asks its own endpoint: newest, sign-ups, by type, by tag, the user's collections and sign-ups. */
    @Test
    public void listTypesShowTheirServerLists() throws Exception {
        // in 成都 (the default city) with the nationwide jobs
        shows(open(2, "最新兼职"), "1", "10", "8", "3", "13", "9", "16", "15");
        JobListActivity signUps = open(3, null); // 成都 only: the seeded sign-up for job 1, not those in 广州 or 杭州
        TestBackend.until("sign-ups", () -> ids(signUps).contains("1"));
        assertTrue(ids(signUps).stream().noneMatch(id -> id.equals("7") || id.equals("4")));
        shows(open(4, "线上项目"), "1", "3", "8", "10", "13", "16");
        shows(open(8, "游戏类"), "8", "13");
        JobListActivity collections = open(5, "兼职收藏");
        shows(collections);
        assertTrue(adapter(collections).hasEmptyView());
        shows(open(6, "我的投递"));
    }
}
