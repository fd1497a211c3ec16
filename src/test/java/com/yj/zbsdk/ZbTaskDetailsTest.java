/*
 * Tests the details screen of a crowd task under Robolectric, opened through ZbTesting.details
 * with a task id and the order source. The first test reads the header and both step lists, copies
 * the task number, and opens each web page button. It then fetches each page's URL from the server
 * to check that it serves HTML, and finally swaps to the next task with 换一个. The second test
 * toggles collecting across separate openings of the details screen. It reads the result through
 * collected(), which inspects the JSON array the SDK keeps in ACache.
 */
package com.yj.zbsdk;

import static com.yj.zbsdk.ZbTesting.details;
import static com.yj.zbsdk.ZbTesting.started;
import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.core.utils.Utils;
import com.yj.zbsdk.enum_.OrderType;
import com.yj.zbsdk.module.WebViewActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;
import com.yj.zbsdk.utils.ACache;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The details of a crowd task: header, steps, "换一个", collect, copy of the task number, the web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbTaskDetailsTest {

    /**
     * Reads the text shown by the TextView with this id.
     */
    private static String text(ZB_TaskDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheTaskAndChangeToTheNext() throws Exception {
        Application app = ZbTesting.login("details-user");
        // Task 101 has four steps and two validation steps, and shows the change button.
        ZB_TaskDetailsActivity a = details("101", OrderType.ORDER.getSource());
        assertEquals("下载注册小说阅读APP", text(a, R.id.tv_title));
        assertEquals("下载注册 | 快读小说 | 编号 ZB101", text(a, R.id.tv_desc));
        assertEquals("30", text(a, R.id.tv_complet_num));
        assertEquals("立即抢任务", text(a, R.id.tvNomalTips));
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.mTaskRecyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.mTaskValidateRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnChange).getVisibility());

        // The copy button puts the task number on the system clipboard, read back through
        // ClipboardManager.
        a.findViewById(R.id.btnCopy).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZB101", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // rule, notice, disclaimer and employer pages open on the server's web pages
        int[] buttons = {R.id.btn_take_orders_rule, R.id.btn_new_orders_instructions, R.id.btn_statement, R.id.img_head};
        // Each page path sits at the same index as the button that opens it. For example, img_head
        // opens ed?id=9001.
        String[] pages = {"applyRule?a=1", "applyRead?a=1", "userAgreement?a=1", "ed?id=9001"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            String url = started(WebViewActivity.class).getStringExtra("url");
            assertTrue(url, url.endsWith("/zb/web/" + pages[i]));
            // The URL is fetched for real, so the check covers the server answering as well as the
            // URL built by the screen.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html>"));
            }
        }

        // The change button loads another task into the same activity, and the title, task number
        // and step count are replaced in place.
        a.findViewById(R.id.btnChange).performClick();
        waitFor("the next task", () -> text(a, R.id.tv_title).equals("关注公众号领红包"));
        assertEquals("ZB102", a.mData.task_no);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.mTaskRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void collectToggles() throws Exception {
        ZbTesting.login("collect-user");
        ZB_TaskDetailsActivity a = details("103", OrderType.ORDER.getSource());
        a.findViewById(R.id.btnCollect).performClick();
        // The collected list is kept as JSON, so the check looks for the task's id entry in its
        // text.
        assertTrue(collected().contains("\"id\":\"103\""));
        // Finishing the activity means the next opening of 103 must read the collected state from
        // storage.
        a.finish();

        // opened again, the task shows as collected and one tap takes it out; other entries stay
        ZB_TaskDetailsActivity b = details("104", OrderType.ORDER.getSource());
        b.findViewById(R.id.btnCollect).performClick();
        ZB_TaskDetailsActivity c = details("103", OrderType.ORDER.getSource());
        // Tapping collect on a task already collected removes only that task's entry.
        c.findViewById(R.id.btnCollect).performClick();
        assertFalse(collected().contains("\"id\":\"103\""));
        assertTrue(collected().contains("\"id\":\"104\""));
    }

    /**
     * Returns the stored collect list as JSON text, or an empty string when nothing is stored, so
     * the contains checks simply fail instead of throwing.
     */
    private static String collected() {
        JSONArray a = ACache.get(Utils.getAppContext()).getAsJSONArray("myCollect");
        return a == null ? "" : a.toString();
    }
}
