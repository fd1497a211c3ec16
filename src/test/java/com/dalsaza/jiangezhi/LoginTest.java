/*
 * Robolectric tests that drive the login screen against the in-process backend that TestBackend
 * starts. They cover a full SMS-code login, the input checks that stop a login, the agreement link
 * and its server-loaded page, and the return to login after a rejected token. Every test begins
 * and ends with TestBackend.reset(), so mmkv holds no token and the server keeps its default
 * settings. Results are read from the saved token, the latest toast and the activities Robolectric
 * records as started. Replies arrive on OkHttp's threads, so checks on them go through
 * TestBackend.until, which idles the main looper until the condition holds.
 */
package com.dalsaza.jiangezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.dalsaza.jiangezhi.ui.activity.ActivityService;
import com.dalsaza.jiangezhi.ui.activity.LoginActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.bar.TitleBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SMS login against the backend, its checks, the agreement pages, and the logout on code 202. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Wipes saved values and reruns the app's start, so no token or user from an earlier test
        // leaks in.
        TestBackend.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting afterwards also clears the system properties and app-wide values this test
        // changed, for whichever test runs next.
        TestBackend.reset();
    }

    /**
     * The saved login token; null means nobody is logged in, which the rejection and 202 tests
     * assert.
     */
    private static String token() {
        return MkvUtilsKt.mmkvInstance().decodeString("token");
    }

    /**
     * Sets all three inputs each time, so every validation case overwrites the values the previous
     * case left.
     */
    private static void fill(LoginActivity login, String phone, String code, boolean agree) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(code);
        ((CheckBox) login.findViewById(R.id.checked)).setChecked(agree);
    }

    /**
     * Finds the button by its exact shown text, so it must be visible; find returns null otherwise
     * and the click would throw.
     */
    private static void tapLogin(LoginActivity login) {
        TestBackend.find(login.getWindow().getDecorView(), "登录").performClick();
    }

    @Test
    public void smsCodeLogsInSavesTokenAndOpensMain() throws Exception {
        String mobile = "13800000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(mobile);
        TextView send = login.findViewById(R.id.smsCode);
        // Requests a code; the request runs off the main thread, so the next lines poll instead of
        // checking at once.
        send.performClick();
        // The backend keeps the last code per number, which stands in for reading an SMS.
        TestBackend.until("the server to send a code", () -> backend.AppApi.lastSmsCode(mobile) != null);
        // The button must show a seconds countdown, text like 60s, and be disabled so it cannot be
        // tapped again meanwhile.
        TestBackend.until("the countdown", () -> send.getText().toString().matches("\\d+s") && !send.isEnabled());

        // The real code with the box ticked, so every client check passes and only the server
        // decides.
        fill(login, mobile, backend.AppApi.lastSmsCode(mobile), true);
        tapLogin(login);
        // Fails unless MainActivity is the next activity started.
        TestBackend.started(MainActivity.class);
        assertTrue(login.isFinishing());
        assertNotNull(token());
        // The server's token must be exactly 32 characters long.
        assertEquals(32, token().length());
    }

    @Test
    public void uncheckedBoxEmptyPhoneAndWrongCodeEachStopWithTheirMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Phone and code look valid but the box is unticked, so the agreement check fires before
        // any request.
        fill(login, "13800000002", "123456", false);
        tapLogin(login);
        assertEquals("请先阅读并同意《服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        // An empty phone with the box ticked reaches the phone-number check instead.
        fill(login, "", "123456", true);
        tapLogin(login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        fill(login, "13800000002", "000000", true); // no code was sent to this number
        tapLogin(login);
        // This input passes the client checks, so the rejection comes back asynchronously in the
        // server's reply and the toast is polled for.
        TestBackend.until("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave no token, keep login open and start no activity.
        assertNull(token());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensThePageWithTheServerText() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // find needs a shown TextView whose whole text is the link, so the link must be its own
        // view.
        TestBackend.find(login.getWindow().getDecorView(), "《服务协议》").performClick();
        // The page opened is ActivityService, with its title passed as an intent extra.
        Intent page = TestBackend.started(ActivityService.class);
        assertEquals("服务协议", page.getStringExtra("title"));

        // Robolectric only records the start, so the page is built from the recorded intent.
        ActivityService service = Robolectric.buildActivity(ActivityService.class, page).setup().get();
        // Fetches the same config entry from the server, so the expected text is whatever the
        // backend currently holds.
        String html = TestBackend.serverGet("zxconfig/config/getSystemConfig?type=121").getAsJsonObject().get("list").getAsString();
        // The expectation is the HTML rendered to plain text, which is what the page's text view
        // must end up showing.
        String expected = android.text.Html.fromHtml(html).toString();
        TextView info = service.findViewById(R.id.tvInfo);
        TestBackend.until("the page text", () -> expected.equals(info.getText().toString()));
        assertEquals("服务协议", ((TitleBar) service.findViewById(R.id.titleBar)).getTitle().toString());
    }

    @Test
    public void unknownTokenIsClearedAndLoginOpensOnCode202() throws Exception {
        // Granted first, as MainTest's setup does for every MainActivity test.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A token the backend never issued, so the user-info request for the tab is answered with
        // code 202.
        MkvUtilsKt.mmkvInstance().encode("token", "expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mNavigation)).setSelectedItemId(R.id.item_msg); // the Me tab asks for user/userInfo
        // The 202 answer must open login and remove the saved token.
        TestBackend.started(LoginActivity.class);
        assertNull(token());
    }
}
