/*
 * Robolectric tests of MainActivity's bottom navigation and its start-up device check. Setup
 * resets the app and grants the phone-state permission, so by default MainActivity comes up with
 * its pager. The tests switch tabs through BottomNavigationView and read the ViewPager2 position,
 * or set a device fingerprint to see the activity refuse to run.
 */
package com.dalsaza.jiangezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.dalsaza.jiangezhi.ui.activity.LoginActivity;
import com.dalsaza.jiangezhi.ui.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The main screen: bottom-bar tabs, the login gate of the third tab, the emulator check. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // Granted for every test; the emulator test revokes it again to show the refusal comes
        // before any permission request.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void tabsSwitchAndTheThirdNeedsAToken() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        BottomNavigationView nav = main.findViewById(R.id.mNavigation);
        nav.setSelectedItemId(R.id.item_input);
        // The switch lands only after the looper runs, so page 1 is polled for.
        TestBackend.until("the square tab", () -> pager.getCurrentItem() == 1);

        nav.setSelectedItemId(R.id.item_msg);
        // Without a token the third tab opens login instead, and both the pager and the bar stay
        // on the second tab.
        TestBackend.started(LoginActivity.class);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.item_input, nav.getSelectedItemId());

        // Logs a new user in under the running activity; the saved token is read on the next tap.
        TestBackend.newUser();
        nav.setSelectedItemId(R.id.item_msg);
        // The same tap now reaches page 2 because a token exists.
        TestBackend.until("the me tab", () -> pager.getCurrentItem() == 2);
        nav.setSelectedItemId(R.id.item_order);
        TestBackend.until("the home tab", () -> pager.getCurrentItem() == 0);
    }

    @Test
    public void emulatorIsRefusedWithoutGoingOnToAskForPermissions() throws Exception {
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // A fingerprint the app must take for an emulator; with the permission denied, any
        // permission step would show up as a request.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals("禁止使用模拟器", ShadowToast.getTextOfLatestToast());
        // No permission was requested, so the emulator check runs and ends the activity before
        // that step.
        assertNull(shadowOf(main).getLastRequestedPermission());
    }
}
