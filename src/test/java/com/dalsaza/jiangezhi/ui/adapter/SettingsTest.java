/*
 * Opens the settings screen of a logged-in user and taps its entries by their labels. It checks
 * the page each entry opens and the cache toast. It also checks that logging out or confirming
 * account cancellation empties the stored token and starts login. The token is read straight from
 * the key-value store, so the checks see what the screen actually wrote.
 */
package com.dalsaza.jiangezhi.ui.adapter;

import static com.dalsaza.jiangezhi.TestBackend.tap;
import static com.dalsaza.jiangezhi.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.TestBackend;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.dalsaza.jiangezhi.ui.activity.ActivityService;
import com.dalsaza.jiangezhi.ui.activity.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static String token() {
        // A missing key reads as the empty default, so isEmpty covers both a removed and a blanked
        // token.
        return MkvUtilsKt.mmkvInstance().decodeString("token", "");
    }

    /** The agreement pages show the server's text; clearing the cache toasts; logout clears the token and opens login. */
    @Test
    public void pagesAndLogout() throws Exception {
        TestBackend.login();
        View root = Robolectric.buildActivity(SettingsActivity.class).setup().get().getWindow().getDecorView();
        tap(root, "服务协议");
        ActivityService page = TestBackend.next(ActivityService.class);
        // The agreement text comes from the server, so the test waits for it instead of reading it
        // at once.
        until("the agreement text", () -> ((TextView) page.findViewById(R.id.tvInfo)).length() > 0);
        tap(root, "隐私政策");
        // The privacy entry is checked only through the title extra of the intent it starts.
        assertEquals("隐私政策", TestBackend.nextIntent().getStringExtra("title"));
        tap(root, "清理缓存");
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        tap(root, "退出登录");
        assertTrue(token().isEmpty());
        assertEquals(LoginActivity.class.getName(), TestBackend.nextIntent().getComponent().getClassName());
    }

    /** Cancelling the account asks first; only the confirmation clears the token and opens login. */
    @Test
    public void cancelAccountAsksThenLogsOut() throws Exception {
        TestBackend.login();
        View root = Robolectric.buildActivity(SettingsActivity.class).setup().get().getWindow().getDecorView();
        tap(root, "注销账号");
        // The first tap only opens the confirmation dialog, so the token must still be present
        // before confirming.
        assertTrue(!token().isEmpty());
        tap(TestBackend.dialog(), "确定");
        assertTrue(token().isEmpty());
        assertEquals(LoginActivity.class.getName(), TestBackend.nextIntent().getComponent().getClassName());
    }
}
