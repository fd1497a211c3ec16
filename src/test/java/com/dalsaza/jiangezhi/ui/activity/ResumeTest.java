/*
 * Tests the résumé form and the job-intention choice. login returns the user's mobile, and
 * openResume waits for that number to appear as the sign that a fresh ResumeActivity has loaded.
 * Form inputs are found by their hint through field, and buttons are tapped by their text. The
 * first test saves a full résumé and reopens it to compare each value. The second picks intentions
 * from the me tab of MainActivity and checks the tab's text and perfection percentage, the
 * preselection on reopening, and that the résumé still loads.
 */
package com.dalsaza.jiangezhi.ui.activity;

import static com.dalsaza.jiangezhi.TestBackend.find;
import static com.dalsaza.jiangezhi.TestBackend.tap;
import static com.dalsaza.jiangezhi.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.TestBackend;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    /** The field of the form with this hint. */
    private static TextView field(View root, String hint) {
        // Depth-first, in child order, so the first view with this exact hint wins; String.valueOf
        // turns a missing hint into "null" instead of throwing.
        if (root instanceof TextView && hint.equals(String.valueOf(((TextView) root).getHint()))) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView f = field(((ViewGroup) root).getChildAt(i), hint);
                if (f != null) return f;
            }
        // Null when no view below root has the hint, which makes a later setText or getText fail
        // with a NullPointerException.
        return null;
    }

    private static View openResume(String mobile) throws InterruptedException {
        // Each call builds a new activity, so values checked after reopening come from a fresh
        // load, not from the earlier form.
        ResumeActivity a = Robolectric.buildActivity(ResumeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        until("the résumé", () -> find(root, mobile) != null);
        return root;
    }

    /** The résumé form: a missing name stops the save; a filled and saved résumé comes back on reopening. */
    @Test
    public void resumeSavedComesBackOnReopening() throws Exception {
        String mobile = TestBackend.login();
        View root = openResume(mobile);
        // Saving with an empty name is refused at once, so the toast is checked without waiting.
        tap(root, "保存");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        field(root, "真实姓名").setText("王小明");
        field(root, "出生年月").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming the picker without changing it keeps its start date, which the next lines
        // expect to be today.
        tap(TestBackend.dialog(), "确定");
        // The expected text uses the same yyyy-MM-dd pattern, for example 2024-03-05, in the
        // default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, field(root, "出生年月").getText().toString());
        field(root, "所在城市").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 of the city list is clicked, and the result is checked as 北京.
        shadowOf(cities).clickOnItem(1); // the first hot city
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("北京", field(root, "所在城市").getText().toString());
        field(root, "详细地址").setText("朝阳区1号");
        ((RadioButton) root.findViewById(R.id.rbWoman)).setChecked(true);
        ((RadioButton) root.findViewById(R.id.rbSb)).setChecked(true);
        tap(root, "保存");
        // Saving reaches the server, so the test waits for the success toast rather than checking
        // at once.
        until("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        View again = openResume(mobile);
        until("the saved name", () -> find(again, "王小明") != null);
        assertEquals(today, field(again, "出生年月").getText().toString());
        assertEquals("北京", field(again, "所在城市").getText().toString());
        assertEquals("朝阳区1号", field(again, "详细地址").getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rbWoman)).isChecked());
        // rbXs must be unchecked after rbSb was checked and saved, so the saved choice comes back
        // rather than a default.
        assertFalse(((RadioButton) again.findViewById(R.id.rbXs)).isChecked());
    }

    /** Job intention: none picked stops the save; the picked ones show on the me tab, are preselected again, and the résumé stays. */
    @Test
    public void jobIntentionShowsOnMeTabAndKeepsTheResume() throws Exception {
        String mobile = TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mNavigation)).setSelectedItemId(R.id.item_msg);
        View me = main.getWindow().getDecorView();
        // Waits for both texts: the settings prompt and a perfection of 14% before any intention
        // is set.
        until("the me tab", () -> find(me, "去设置") != null && find(me, "14%") != null);
        tap(me, "求职意向");
        JobWantedActivity wanted = TestBackend.next(JobWantedActivity.class);
        View root = wanted.getWindow().getDecorView();
        until("the choices", () -> find(root, "服务员") != null);
        tap(root, "保存");
        // Saving with nothing picked is refused with a toast and leaves the screen open.
        assertEquals("请选择求职意向", ShadowToast.getTextOfLatestToast());
        tap(root, "打字员");
        tap(root, "服务员");
        tap(root, "保存");
        // The chosen names come back on the me tab joined by a comma in the order tapped, and the
        // perfection rises from 14% to 28%.
        until("the me tab showing the intention", () -> find(me, "打字员,服务员") != null);
        assertEquals("28%", ((TextView) main.findViewById(R.id.tvPerfection)).getText().toString());
        // A successful save finishes the intention screen.
        assertTrue(wanted.isFinishing());

        tap(me, "打字员,服务员");
        JobWantedActivity reopened = TestBackend.next(JobWantedActivity.class);
        until("the choices", () -> find(reopened.getWindow().getDecorView(), "服务员") != null);
        // On reopening, the saved choice is preselected as a checked CheckedTextView.
        assertTrue(((android.widget.CheckedTextView) find(reopened.getWindow().getDecorView(), "打字员")).isChecked());
        // Waiting for the mobile again shows that the résumé still loads with its phone after the
        // intention was saved.
        openResume(mobile); // the résumé keeps its phone
    }
}
