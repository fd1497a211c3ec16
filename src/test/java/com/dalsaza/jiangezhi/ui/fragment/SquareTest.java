/*
 * Opens the square tab of the main screen for a logged-in user. It checks the two newest job cards
 * and the relative time of the first. It then follows each link the tab offers: a job card, a
 * recent sign-up row, both more links and a labelled page. Each tap is followed at once by reading
 * the intent it started, so taps and next-intent reads must stay paired in this order.
 */
package com.dalsaza.jiangezhi.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.TestBackend;
import com.dalsaza.jiangezhi.ui.activity.ActivityService;
import com.dalsaza.jiangezhi.ui.activity.JobInfoActivity;
import com.dalsaza.jiangezhi.ui.activity.JobListActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /** The square tab of a logged-in user: the two newest jobs in their cards, recent sign-ups, and each link opening its page. */
    @Test
    public void squareShowsNewestJobsAndSignUpsAndOpensThem() throws Exception {
        TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mNavigation)).setSelectedItemId(R.id.item_input);
        // The card fields stay empty until the server's list arrives, so the test waits on the
        // second card's text before reading both.
        TestBackend.until("the newest jobs", () -> main.findViewById(R.id.tvWorkType2) != null
                && ((TextView) main.findViewById(R.id.tvWorkType2)).length() > 0);
        // 成都 by default: the newest are the nationwide jobs 1 (12 min) and 10 (20 min)
        assertEquals("在线打字录入", text(main, R.id.tvWorkType));
        assertEquals("客服聊天打字员", text(main, R.id.tvWorkType2));
        // The pattern accepts any minute count, so the check does not depend on how long the run
        // took.
        assertTrue(text(main, R.id.tvTime), text(main, R.id.tvTime).matches("\\d+分钟前"));
        RecyclerView signUps = main.findViewById(R.id.dataRl);

        ((View) main.findViewById(R.id.tvWorkType).getParent().getParent()).performClick();
        assertEquals("1", TestBackend.nextIntent().getStringExtra("jobId"));
        TestBackend.row(signUps, 0).performClick(); // the recent sign-ups
        assertEquals("1", TestBackend.nextIntent().getStringExtra("jobId"));

        // "more" of the sign-ups: its list opens the job of the tapped sign-up
        main.findViewById(R.id.tvMoreSignUpJob).performClick();
        JobListActivity list = TestBackend.next(JobListActivity.class);
        RecyclerView rows = list.findViewById(R.id.jobRl);
        TestBackend.row(rows, 0).performClick(); // a sign-up row, not the empty view shown until the list comes
        Intent info = TestBackend.nextIntent();
        assertEquals(JobInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1", info.getStringExtra("jobId"));

        main.findViewById(R.id.tvMoreNewJob).performClick();
        // The newest-jobs more link opens the job list with type 2.
        assertEquals(2, TestBackend.nextIntent().getIntExtra("type", 0));

        clickTagged(main, "线上兼职秘籍");
        ActivityService page = TestBackend.next(ActivityService.class);
        TestBackend.until("the page text", () -> ((TextView) page.findViewById(R.id.tvInfo)).length() > 0);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects every view under the decor whose text contains the label, matched without regard to
     * case as findViewsWithText does, and clicks the first in tree order. It throws
     * IndexOutOfBoundsException when nothing matches.
     */
    private static void clickTagged(MainActivity a, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
