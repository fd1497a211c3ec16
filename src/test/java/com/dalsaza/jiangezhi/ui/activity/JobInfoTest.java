/*
 * Tests the job detail screen against the test backend. Each test logs in with 北京 as the stored
 * city, opens JobInfoActivity for a job id and waits for the job's title. It then taps buttons by
 * their visible text and checks the label swaps, toasts and dialog that follow. The first test
 * also keeps JobListActivity instances open for list types 5, 6 and 3 and polls their adapter
 * data, so it depends on those lists showing the server's state after a collect or sign-up.
 */
package com.dalsaza.jiangezhi.ui.activity;

import static com.dalsaza.jiangezhi.TestBackend.find;
import static com.dalsaza.jiangezhi.TestBackend.tap;
import static com.dalsaza.jiangezhi.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobInfoTest {

    @Before
    public void login() throws Exception {
        TestBackend.login();
        // The city is stored after login and before any screen opens, so every test starts from
        // the same city.
        MkvUtilsKt.mmkvInstance().encode("city", "北京");
    }

    /**
     * An Integer goes through the int overload of putExtra and any other value is cast to String,
     * so passing another type throws ClassCastException; list screens take an int "type", the
     * detail screen a String "jobId".
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, String key, Object value) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), cls);
        if (value instanceof Integer) i.putExtra(key, (Integer) value); else i.putExtra(key, (String) value);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static List<String> jobIds(JobListActivity a) {
        // The adapter's data is read afresh on every call, so inside until it sees later reloads
        // of the same activity.
        JobListAdapter adapter = (JobListAdapter) ((RecyclerView) a.findViewById(R.id.jobRl)).getAdapter();
        return adapter.getData().stream().map(JobHotList::getJobId).collect(Collectors.toList());
    }

    private static View shown(JobInfoActivity a, String title) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        // Waits for a view showing the title, as a sign that the job details have arrived, before
        // callers tap or search the returned root.
        until(title, () -> find(root, title) != null);
        return root;
    }

    /** Details of a job; collecting it puts it in the open collection list, signing up shows the contacts and the sign-up lists. */
    @Test
    public void detailsCollectAndSignUp() throws Exception {
        // The collection list is opened first and must be empty, so seeing exactly ["2"] later
        // shows the collect reached an already open list.
        JobListActivity collections = open(JobListActivity.class, "type", 5);
        until("an empty collection list", () -> jobIds(collections).isEmpty());
        View root = shown(open(JobInfoActivity.class, "jobId", "2"), "餐厅周末服务员");
        // The address must match exactly, including the two carriage returns between city and
        // street.
        assertNotNull(find(root, "工作地点：北京\r\r朝阳区建国路88号"));

        tap(root, "收藏");
        until("collected", () -> find(root, "取消收藏") != null);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        until("the collection list reloaded", () -> jobIds(collections).equals(List.of("2")));

        tap(root, "立即报名");
        until("signed up", () -> find(root, "已报名查看联系方式") != null);
        assertNotNull(find(TestBackend.dialog(), "请通过以下方式联系：张经理 010-65550101"));
        JobListActivity mine = open(JobListActivity.class, "type", 6);
        until("my sign-ups", () -> jobIds(mine).equals(List.of("2")));
        JobListActivity recent = open(JobListActivity.class, "type", 3);
        // Only the first entry is checked, because other sign-ups may share this list.
        until("the recent sign-ups", () -> !jobIds(recent).isEmpty() && jobIds(recent).get(0).equals("2"));

        tap(root, "分享");
        assertEquals("分享", ShadowToast.getTextOfLatestToast());
    }

    /** Un-collecting clears the state; a job with hidden contacts ("/") signs up with a toast, and says so again when signed up. */
    @Test
    public void uncollectAndHiddenContacts() throws Exception {
        // Job 12 has its contacts hidden, so signing up ends in a toast rather than a contacts
        // dialog.
        View root = shown(open(JobInfoActivity.class, "jobId", "12"), "短视频文案策划");
        tap(root, "收藏");
        until("collected", () -> find(root, "取消收藏") != null);
        tap(root, "取消收藏");
        until("uncollected", () -> find(root, "收藏") != null);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        tap(root, "立即报名");
        until("signed up", () -> find(root, "已报名查看联系方式") != null);
        assertEquals("报名成功，请耐心等待，如果成功录取，我们将致电您", ShadowToast.getTextOfLatestToast());
        // Tapping the signed-up label again gives a second, different toast instead of signing up
        // twice.
        tap(root, "已报名查看联系方式");
        assertEquals("您已报名，请耐心等待，如果成功录取，我们将致电您", ShadowToast.getTextOfLatestToast());
    }
}
