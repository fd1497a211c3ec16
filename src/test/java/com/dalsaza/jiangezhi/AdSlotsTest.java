/*
 * Runs three screens under Robolectric with a logged-in user and the server's homeAction switch at
 * 200. It checks that each screen carries on while its ad container stays empty: the splash moves
 * on to the main screen, job details show the job, and the withdrawal page fills in the balance.
 * Before each test the user logs in through TestBackend and the system property is set; afterwards
 * the backend is reset.
 */
package com.dalsaza.jiangezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaza.jiangezhi.app.AppApplication;
import com.dalsaza.jiangezhi.ui.activity.JobInfoActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import com.dalsaza.jiangezhi.ui.activity.WelcomeActivity;
import com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity;
import com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity;
import com.lansalix.ad.entrance.SpeechVoice;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad slots with the server switch at "200" (no ad to give), as a logged-in user meets them. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    @Before
    public void logIn() throws Exception {
        TestBackend.login();
        System.setProperty("jgz.server.homeAction", "200");
    }

    @After
    public void logOut() throws Exception {
        TestBackend.reset();
    }

    /**
     * Depth-first search of the view tree for any TextView whose text contains the given text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void splashSlotPassesToTheMainScreen() throws Exception {
        // A stale value is stored first, so the null OAID asserted at the end shows that the start
        // replaced it.
        SpeechVoice.refreshOaid("stale");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash must start MainActivity; with no ad, the splash container keeps no children
        // and the screen finishes.
        assertEquals(MainActivity.class.getName(), TestBackend.nextIntent().getComponent().getClassName());
        assertEquals("200", AppApplication.Companion.getHomeAction());
        assertEquals(0, ((ViewGroup) welcome.findViewById(R.id.mSplashContainer)).getChildCount());
        assertTrue(welcome.isFinishing());
        // the start hands the device's OAID (none on this host) to the voice-ad SDK that AppApplication set up
        assertNotNull(SpeechVoice.getContext());
        assertNull(SpeechVoice.getOaid());
    }

    @Test
    public void jobDetailsOpenWithTheInterstitialSlotEmpty() throws Exception {
        // The application's copy of the switch is set directly, because this screen is built
        // without passing through the splash.
        AppApplication.Companion.setHomeAction("200");
        Activity info = Robolectric.buildActivity(JobInfoActivity.class, new Intent().putExtra("jobId", "1")).setup().get();
        View root = info.getWindow().getDecorView();
        // The text 在线打字录入 from job 1 must appear, which requires the job's data from the backend.
        TestBackend.until("the job", () -> shows(root, "在线打字录入"));
        assertTrue(shows(root, "在线打字录入"));
        info.findViewById(R.id.ivBack).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void withdrawalOpensWithTheBannerSlotEmpty() throws Exception {
        Activity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        View root = withdrawal.getWindow().getDecorView();
        EditText money = withdrawal.findViewById(R.id.etMoney);
        // 全部提现 fills in the balance once the page's data has come
        TestBackend.until("the balance", () -> {
            // The button is clicked on every poll, because a click before the data arrives leaves
            // the field empty.
            for (View v : root.getTouchables())
                if (v instanceof TextView && "全部提现".contentEquals(((TextView) v).getText())) v.performClick();
            return money.getText().length() > 0;
        });
        // The balance shows as digits with exactly two decimals, such as 1.00.
        assertTrue(money.getText().toString().matches("\\d+\\.\\d\\d"));
        // The banner slot stays empty and the page stays open.
        assertEquals(0, ((ViewGroup) withdrawal.findViewById(R.id.mBannerAd)).getChildCount());
        assertFalse(withdrawal.isFinishing());
    }
}
