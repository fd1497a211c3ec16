/*
 * Drives the withdrawal screen against the test backend after a login, then opens the history,
 * wall and income screens to check that one withdrawal shows up on each of them. The first test
 * depends on the order of its screens: each is built only after the previous step has changed the
 * server, so a later screen reads the state the earlier one left. The second test pushes a table
 * of bad inputs through the same form and checks that each is refused with its own toast while the
 * screen stays open.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall;

import static com.dalsaza.jiangezhi.TestBackend.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    /**
     * Sets all three fields every time, so each case overwrites the previous case's values, blanks
     * included.
     */
    private static void fill(WithdrawalActivity w, String name, String id, String money) {
        ((EditText) w.findViewById(R.id.eTAlName)).setText(name);
        ((EditText) w.findViewById(R.id.eTAlId)).setText(id);
        ((EditText) w.findViewById(R.id.etMoney)).setText(money);
    }

    /** Withdraw part of the balance: the history lists it, the balance is reduced, the income history shows both sides. */
    @Test
    public void withdrawPartThenHistoriesShowIt() throws Exception {
        String mobile = TestBackend.login();
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class, new Intent()).setup().get();
        // The fresh account starts with 1.00 available, and the later amounts rest on it: 1.00
        // minus 0.40 leaves the 0.60 checked below.
        until("balance", () -> find(w, "可提现余额：1.00元") != null);
        fill(w, "张三", "zs@example.com", "0.40");
        tap(w, "提现");
        untilToast("提现成功！");
        // A successful withdrawal closes the form.
        assertTrue(w.isFinishing());

        WithdrawalHistoryActivity history = Robolectric.buildActivity(WithdrawalHistoryActivity.class, new Intent()).setup().get();
        until("withdrawal record", () -> find(history, "0.40元") != null);
        assertNotNull(find(history, "到帐中"));

        WithdrawalActivity again = Robolectric.buildActivity(WithdrawalActivity.class, new Intent()).setup().get();
        until("reduced balance", () -> find(again, "可提现余额：0.60元") != null);
        // the page pre-fills the account used last time
        assertEquals("zs@example.com", ((EditText) again.findViewById(R.id.eTAlId)).getText().toString());

        IntegralMainActivity wall = Robolectric.buildActivity(IntegralMainActivity.class, new Intent()).setup().get();
        // The ticker masks the phone number by keeping the first three characters and everything
        // from index 7 on. An 11-digit number therefore keeps its first 3 and last 4 digits, with
        // four stars between them.
        until("ticker", () -> find(wall, "用户" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "成功提现0.40元") != null);

        IntegralHistoryActivity income = Robolectric.buildActivity(IntegralHistoryActivity.class, new Intent()).setup().get();
        until("income record", () -> find(income, "新人奖励") != null);
        // The default income list must not hold the withdrawal entry; only the screen opened with
        // the spending title extra lists it.
        assertEquals(null, find(income, "提现到支付宝"));
        IntegralHistoryActivity spent = Robolectric.buildActivity(IntegralHistoryActivity.class, new Intent().putExtra("title", "提现明细")).setup().get();
        until("spending record", () -> find(spent, "提现到支付宝") != null);
    }

    /** The checks stop at the first missing field or a bad sum; the server refuses more than the balance; "all" fills the balance. */
    @Test
    public void checksStopBadWithdrawals() throws Exception {
        TestBackend.login();
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class, new Intent()).setup().get();
        until("balance", () -> find(w, "可提现余额：1.00元") != null);
        // Each row is name, account, amount and the expected toast. Each row supplies what the row
        // before it lacked, so every case gets one check further. The last amount, 5, exceeds the
        // 1.00 balance.
        String[][] cases = {
                {"", "a@b.c", "0.1", "请输入支付宝认证姓名"},
                {"张三", "", "0.1", "请输入支付宝账号"},
                {"张三", "a@b.c", "", "请输入金额"},
                {"张三", "a@b.c", "0", "请输入正确的金额"},
                {"张三", "a@b.c", "5", "余额不足"},
        };
        for (String[] c : cases) {
            Thread.sleep(600); // the button ignores a second tap within 500 ms
            fill(w, c[0], c[1], c[2]);
            tap(w, "提现");
            untilToast(c[3]);
            // A refused withdrawal, whether stopped locally or by the server, keeps the form open.
            assertFalse(w.isFinishing());
        }
        Thread.sleep(600);
        tap(w, "全部提现");
        // The whole-balance button writes the available 1.00 into the amount field.
        until("whole balance", () -> "1.00".equals(((EditText) w.findViewById(R.id.etMoney)).getText().toString()));
        tap(w, "提现记录"); // the title bar's button
        assertEquals(WithdrawalHistoryActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
