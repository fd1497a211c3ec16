/*
 * Robolectric tests of WelcomeActivity's start: it asks the backend for the version, then routes
 * on the saved token. System properties set by a test change the backend's answer, such as a
 * higher version code or another home action, and TestBackend.reset() clears them before and after
 * each test. The tests watch started activities, the update dialog and the values the app keeps in
 * AppApplication.
 */
package com.dalsaza.jiangezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import com.dalsaza.jiangezhi.app.AppApplication;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.dalsaza.jiangezhi.ui.activity.LoginActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import com.dalsaza.jiangezhi.ui.activity.WelcomeActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: WelcomeActivity asks the server for the version, then goes to login, or with a token through the device info to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.reset();
    }

    /**
     * Runs WelcomeActivity through create, start and resume; what follows depends on the backend's
     * reply, so callers wait for it.
     */
    private static WelcomeActivity start() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void freshInstallGoesToLogin() throws Exception {
        WelcomeActivity welcome = start();
        // With no token saved, login is the next activity.
        TestBackend.started(LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void newerServerVersionShowsForcedUpdateAndGoesNoFurther() throws Exception {
        // The server reports version code 2, higher than the app's own, which forces the update.
        System.setProperty("jgz.server.versionCode", "2");
        // A token is saved so that, without the dialog, the app would go on towards MainActivity;
        // no start then proves the dialog halts the flow.
        MkvUtilsKt.mmkvInstance().encode("token", "some-token");
        WelcomeActivity welcome = start();
        TestBackend.until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本（2）已发布，请更新后使用", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so back cannot dismiss it and skip the update.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(welcome.isFinishing());
        // No activity was started while the dialog shows.
        assertNull(shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity());
        // The app now holds a download address ending in the backend's apk path.
        assertTrue(AppApplication.Companion.getAppUrl().endsWith("zxconfig/download/app.apk"));
    }

    @Test
    public void tokenSendsDeviceInfoThenMainDirectlyOrAfterTheSplashSlot() throws Exception {
        MkvUtilsKt.mmkvInstance().encode("token", "some-token");
        WelcomeActivity welcome = start();
        TestBackend.started(MainActivity.class);
        assertTrue(welcome.isFinishing());
        // With the server's defaults the home action is "0", and the app copies it into
        // AppApplication.
        assertEquals("0", AppApplication.Companion.getHomeAction());

        System.setProperty("jgz.server.homeAction", "200"); // the server switches the splash ad on; the ad stand-in has none
        // A second start in the same test; reset does not run between them, so the token is still
        // saved.
        welcome = start();
        TestBackend.started(MainActivity.class);
        assertTrue(welcome.isFinishing());
        // The stored home action follows the server, and with 200 the app still ends on
        // MainActivity.
        assertEquals("200", AppApplication.Companion.getHomeAction());
    }
}
