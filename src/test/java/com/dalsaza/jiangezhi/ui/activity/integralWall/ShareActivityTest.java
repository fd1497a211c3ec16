/*
 * Tests the invite-code screen. ownCode waits for the screen's own code and returns it. enterCode
 * opens the code dialog, types into its first EditText and presses the positive button. Accounts
 * are switched by login, newUser and by writing a saved token back into MMKV, so one test acts as
 * both inviter and friend. The last test first runs the start screen so that the shared text
 * carries the download URL it stored.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall;

import static com.dalsaza.jiangezhi.TestBackend.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.dalsaza.jiangezhi.ui.activity.WelcomeActivity;
import com.dalsaza.jiangezhi.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp") // room for the rewards list below the invite card
public class ShareActivityTest {

    private static String ownCode(ShareActivity s) throws InterruptedException {
        TextView code = s.findViewById(R.id.tvShareCode);
        // Polls until the code label holds more than one character, then returns that text.
        until("invite code", () -> code.getText().length() > 1);
        return code.getText().toString();
    }

    private static void enterCode(ShareActivity s, String code) {
        s.findViewById(R.id.tvGetShareCode).performClick();
        // The newest dialog must be an androidx AlertDialog, or this cast throws
        // ClassCastException.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findFirst(d.getWindow().getDecorView(), EditText.class)).setText(code);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first, in child order; returns the first view of the class, or null when none is
     * found.
     */
    private static android.view.View findFirst(android.view.View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = findFirst(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A friend's code is redeemed: the page shows it as entered and the inviter's list shows the friend. */
    @Test
    public void redeemsAFriendsCode() throws Exception {
        TestBackend.login();
        // The inviter's token is kept before newUser replaces the account, so the inviter's
        // session can be restored later.
        String inviter = MkvUtilsKt.getMmkv().decodeString("token");
        String code = ownCode(Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get());
        TestBackend.newUser();
        ShareActivity friend = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
        ownCode(friend);
        // The friend's page starts with no code entered, so the change after redeeming is
        // observable.
        assertTrue(find(friend, "尚未填写好友邀请码") != null);
        enterCode(friend, code);
        untilToast("邀请码填写成功！");
        until("entered code", () -> find(friend, "已填写邀请码：" + code) != null);

        // Writing the saved token back makes the next ShareActivity load as the inviter.
        MkvUtilsKt.getMmkv().encode("token", inviter);
        ShareActivity back = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
        // The inviter's rewards list shows a row of 1.00 for the friend who redeemed the code.
        until("reward row", () -> find(back, "1.00") != null);
    }

    /** An unknown code and one's own code are refused with the server's message. */
    @Test
    public void refusesUnknownAndOwnCode() throws Exception {
        TestBackend.login();
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
        String own = ownCode(s);
        // A code that matches no user is refused with the server's message.
        enterCode(s, "12345");
        untilToast("邀请码不存在");
        enterCode(s, own);
        untilToast("不能填写自己的邀请码");
        // After both refusals the page still shows that no code has been entered.
        assertTrue(find(s, "尚未填写好友邀请码") != null);
    }

    /** Share sends the download URL the start screen got from config/getVersion1, with the user's code. */
    @Test
    public void shareSheetCarriesDownloadUrl() throws Exception {
        // The stored URL is removed first, so the URL in the shared text must come from the start
        // screen run below.
        MkvUtilsKt.getMmkv().removeValueForKey("app_url");
        TestBackend.login();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        // The start screen's started intent is taken off the queue, so the next nextIntent returns
        // the share intent.
        nextIntent();
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
        String code = ownCode(s);
        s.findViewById(R.id.tvUrl).performClick();
        Intent share = nextIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the test server's URL plus the APK path, followed by a newline.
        assertTrue(text, text.startsWith(URL + "zxconfig/download/app.apk\n"));
        assertTrue(text, text.contains("邀请码：" + code));
    }
}
