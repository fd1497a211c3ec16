/*
 * Checks the me tab of the main screen. With a stored token, the tab shows the server's user with
 * the phone number masked, and each entry starts its own screen with the expected extras. Without
 * a token, selecting the tab starts login and the bar falls back to the order tab. Taps go through
 * the decor view by visible label, so the checks follow the text on screen rather than view ids.
 */
package com.dalsaza.jiangezhi.ui.fragment;

import static com.dalsaza.jiangezhi.TestBackend.nextIntent;
import static com.dalsaza.jiangezhi.TestBackend.tap;
import static com.dalsaza.jiangezhi.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.TestBackend;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.dalsaza.jiangezhi.ui.activity.JobWantedActivity;
import com.dalsaza.jiangezhi.ui.activity.LoginActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import com.dalsaza.jiangezhi.ui.activity.ResumeActivity;
import com.dalsaza.jiangezhi.ui.adapter.SettingsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Throws on a missing view, which is why the wait below checks for the view before reading its
     * text.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The me tab shows the user the server holds (phone masked) and each entry opens its page. */
    @Test
    public void meTabShowsTheUserAndOpensEntries() throws Exception {
        String mobile = TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mNavigation)).setSelectedItemId(R.id.item_msg);
        // For an 11-digit number, the characters from index 7 on are the last four, and the
        // nickname is the user prefix followed by them.
        String last4 = mobile.substring(7);
        // The tab's views exist only once its fragment is shown, so the view is tested for null
        // before its text is compared.
        until("the user", () -> main.findViewById(R.id.tvNickName) != null && text(main, R.id.tvNickName).equals("用户" + last4));
        assertEquals(mobile.substring(0, 3) + "****" + last4, text(main, R.id.tvPhone));
        assertEquals("14%", text(main, R.id.tvPerfection)); // the phone is 1 of the résumé's 7 parts
        // A fresh login has no sign-ups yet.
        assertEquals("0", text(main, R.id.tvSignUp));
        View root = main.getWindow().getDecorView();
        Application app = ApplicationProvider.getApplicationContext();

        tap(root, "用户" + last4); // logged in: the header opens nothing
        // Checked on the application's shadow, so a screen started from any context would fail
        // this.
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(root, "我的简历");
        assertEquals(ResumeActivity.class.getName(), nextIntent().getComponent().getClassName());
        tap(root, "我的投递");
        Intent list = nextIntent();
        // The delivery list is opened with type 6 and its label as name; the favourites entry
        // below reuses the list with type 5.
        assertEquals(6, list.getIntExtra("type", 0));
        assertEquals("我的投递", list.getStringExtra("name"));
        tap(root, "兼职收藏");
        assertEquals(5, nextIntent().getIntExtra("type", 0));
        tap(root, "求职意向");
        assertEquals(JobWantedActivity.class.getName(), nextIntent().getComponent().getClassName());
        tap(root, "设置");
        assertEquals(SettingsActivity.class.getName(), nextIntent().getComponent().getClassName());
        tap(root, "联系客服");
        // Contact support opens a dialog rather than a screen, and the test waits for its image
        // view to appear.
        until("the support image", () -> TestBackend.dialog().findViewById(R.id.iVShopping) != null);
    }

    /** Without a token the me tab opens the login screen instead. */
    @Test
    public void meTabWithoutTokenOpensLogin() throws Exception {
        TestBackend.login();
        // Removes only the token after the login, so every other piece of login state stays and
        // the tab's token check alone decides.
        MkvUtilsKt.mmkvInstance().removeValueForKey("token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.mNavigation);
        nav.setSelectedItemId(R.id.item_msg);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The selection does not stick: the bar ends on the order tab instead of the me tab.
        assertEquals(R.id.item_order, nav.getSelectedItemId());
    }
}
