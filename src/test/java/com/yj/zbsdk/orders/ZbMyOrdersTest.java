/*
 * Exercises the seeded user's order screen. Each test logs in and shows a host screen first, and
 * afterwards closes every screen opened through ZbTesting, so that lists left over from earlier
 * tests stop reacting to refreshes. The order screens are started through SDKManager calls and
 * then built with ZbTesting.open. Rows are found by their text after row() lays out the whole list
 * at 1080x30000. Between taps that start task chains, the tests call settle, because the SDK
 * starts a chain of one id at most once in 400 ms.
 */
package com.yj.zbsdk.orders;

import static com.yj.zbsdk.ZbTesting.confirm;
import static com.yj.zbsdk.ZbTesting.open;
import static com.yj.zbsdk.ZbTesting.row;
import static com.yj.zbsdk.ZbTesting.texts;
import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.yj.zbsdk.R;
import com.yj.zbsdk.ZbTesting;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.module.zb.ZB_MoreCvaluationActivity;
import com.yj.zbsdk.module.zb.ZB_MyOrderReceivingActivity;
import com.yj.zbsdk.module.zb.ZB_RejectDetailsActivity;
import com.yj.zbsdk.module.zb.ZB_TaskEvaluationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My orders: the status tabs from the server, the red dot's tab, give up, the row buttons, and evaluating a passed task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbMyOrdersTest {

    @Before
    public void login() throws Exception {
        ZbTesting.login(ZbTesting.USER);
        // This is the host's screen from which the SDK calls below are made.
        ZbTesting.host();
    }

    @After
    public void close() {
        ZbTesting.close();
    }

    /**
     * Selects a tab and returns its list. The fragment's view exists only once the pager has
     * created it, hence the wait. Calling settle first keeps the tab's load out of the 400 ms
     * window of the previous request.
     */
    private static RecyclerView list(ZB_MyOrderReceivingActivity orders, int tab) throws InterruptedException {
        ViewPager pager = orders.findViewById(R.id.viewPager);
        ZbTesting.settle();
        pager.setCurrentItem(tab);
        waitFor("tab " + tab, () -> orders.getFragments().get(tab).getView() != null);
        return orders.getFragments().get(tab).requireView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void redDotOpensRejectedTabWhereReasonOpensDetailsAndGiveUpRemovesTheOrder() throws Exception {
        // With these arguments, the screen opens on tab 3, the tab the red dot marks.
        SDKManager.get().openZbMyTaskList(true, false);
        ZB_MyOrderReceivingActivity orders = open(ZB_MyOrderReceivingActivity.class);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals("the red dot marks 不合格 and opens it", 3, pager.getCurrentItem());

        RecyclerView rejected = list(orders, 3);
        // Rows load asynchronously, so the test waits until the order's title appears.
        waitFor("the rejected order", () -> row(rejected, "游戏APP升到十级") != null);
        assertTrue(texts(row(rejected, "游戏APP升到十级")).contains("不合格"));
        // only rejected orders are under 不合格: not the passed one, not the one in review
        View passed = row(rejected, "下载注册小说阅读APP"), inReview = row(rejected, "小说APP签到七天");
        assertTrue(passed == null && inReview == null);

        View order = row(rejected, "游戏APP升到十级");
        assertEquals(View.VISIBLE, order.findViewById(R.id.btnReason).getVisibility());
        order.findViewById(R.id.btnReason).performClick();
        // The reason button opens the reject details for this row's user task, 507.
        ZB_RejectDetailsActivity details = open(ZB_RejectDetailsActivity.class);
        assertEquals("507", details.getUser_task_id());

        // settle keeps the give-up request from falling inside the 400 ms window of the reason
        // tap.
        ZbTesting.settle();
        order.findViewById(R.id.btnGiveUp).performClick();
        // After the NoticeDialog is confirmed, the order must leave the rejected list and must be
        // gone from tab 0 as well.
        confirm();
        waitFor("the given-up order to leave the list", () -> row(rejected, "游戏APP升到十级") == null);
        RecyclerView all = list(orders, 0);
        waitFor("the full list, newest first", () -> row(all, "小说APP签到七天") != null);
        assertTrue(row(all, "游戏APP升到十级") == null);
    }

    @Test
    public void passedOrderTakesOneEvaluationThatShowsInTheTaskComments() throws Exception {
        // Passing 4 opens the screen on tab 4, the passed orders.
        SDKManager.get().openZbMyTaskList(4);
        ZB_MyOrderReceivingActivity orders = open(ZB_MyOrderReceivingActivity.class);
        RecyclerView passed = list(orders, 4);
        waitFor("the passed order", () -> row(passed, "下载注册小说阅读APP") != null);
        View order = row(passed, "下载注册小说阅读APP");
        assertEquals(View.VISIBLE, order.findViewById(R.id.btnEvaluate).getVisibility());
        order.findViewById(R.id.btnEvaluate).performClick();
        ZB_TaskEvaluationActivity evaluate = open(ZB_TaskEvaluationActivity.class);
        assertTrue(((TextView) evaluate.findViewById(R.id.itemNo)).getText().toString().contains("ZB101"));

        // no tag picked: nothing is sent
        evaluate.findViewById(R.id.btnCommit).performClick();
        // With no tag picked, commit only shows the hint and sends nothing.
        waitFor("the tag hint", () -> "请选择评论语".equals(ShadowToast.getTextOfLatestToast()));

        android.view.ViewGroup tags = evaluate.findViewById(R.id.flowLayout), stars = evaluate.findViewById(R.id.item_box_star);
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick(); // one tag only: the second replaces the first
        // Index 2 is the third star, so the stored rating lights 3 stars.
        stars.getChildAt(2).performClick();
        ZbTesting.settle();
        evaluate.findViewById(R.id.btnCommit).performClick();
        waitFor("the evaluation to be accepted", () -> evaluate.isFinishing());

        // The comment screen takes the task id, 101, under MOBILE_VALUE.
        Intent comments = new Intent(ApplicationProvider.getApplicationContext(), ZB_MoreCvaluationActivity.class).putExtra("MOBILE_VALUE", "101");
        ZB_MoreCvaluationActivity more = open(ZB_MoreCvaluationActivity.class, comments);
        RecyclerView rv = more.findViewById(R.id.mRecyclerView);
        waitFor("the comment", () -> row(rv, "审核速度快") != null);
        // The comment carries one tag only, so 悬赏主态度好 must be absent.
        assertTrue(row(rv, "悬赏主态度好") == null);
        android.view.ViewGroup shown = row(rv, "审核速度快").findViewById(R.id.item_box_star);
        int lit = 0;
        for (int i = 0; i < shown.getChildCount(); i++)
            if (shadowOf(((ImageView) shown.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.mipmap.zb_icon_star_on) lit++;
        assertEquals("the third star was tapped", 3, lit);

        // the list reloads and the row offers no second evaluation
        waitFor("the list to reload", () -> row(passed, "下载注册小说阅读APP") != null
                && row(passed, "下载注册小说阅读APP").findViewById(R.id.btnEvaluate).getVisibility() == View.GONE);
    }
}
