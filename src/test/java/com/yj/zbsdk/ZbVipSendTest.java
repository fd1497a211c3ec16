/*
 * Opens the VIP screen for the user the server seeds. It checks three things: loading fills 2
 * plans, 3 perk rows and the price 68.00; paying hands an order to the host's listener; and a
 * payment notice reloads the screen without adding the perks again.
 */
package com.yj.zbsdk;

import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.core.dialog.PayDialog;
import com.yj.zbsdk.core.dialog.PaySuccessDialog;
import com.yj.zbsdk.data.zb_vip.Zb_CreateOrderData;
import com.yj.zbsdk.module.zb.ZB_VipSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The employer VIP screen: the server's plans and perks, an order handed to the host, and a reload after a payment notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZbVipSendTest {

    @Test
    public void plansPerksOrderAndReloadWithoutRepeatedPerks() throws Exception {
        ZbTesting.login(ZbTesting.USER);
        Zb_CreateOrderData[] order = new Zb_CreateOrderData[1];
        // The listener is set before any tap so that the order callback reaches the test; the
        // array lets the lambda keep the order.
        SDKManager.get().onCreatOrderListener = data -> order[0] = data;

        ZB_VipSendActivity vip = Robolectric.buildActivity(ZB_VipSendActivity.class).setup().get();
        RecyclerView plans = vip.findViewById(R.id.mVipRecyclerView);
        LinearLayout perks = vip.findViewById(R.id.boxExclusiveRight);
        // Plans arrive asynchronously, so the perk rows are counted only after the 2 plans have
        // shown.
        waitFor("the plans", () -> plans.getAdapter().getItemCount() == 2);
        assertEquals(3, perks.getChildCount());
        assertEquals("68.00", ((TextView) vip.findViewById(R.id.btnCPirce)).getText().toString());

        vip.findViewById(R.id.btnVipPay).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        // Choosing btnWechatPay is what the payType of 1 checked below follows from.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWechatPay).performClick();
        waitFor("the order at the host", () -> order[0] != null);
        assertEquals("68.00", order[0].amount);
        assertEquals(1, order[0].payType);

        // the host's payment notice reloads the screen: the perk rows are not added a second time
        TextView price = vip.findViewById(R.id.btnCPirce);
        // The price is cleared first. Otherwise the old 68.00 would satisfy the reload wait before
        // any reload happened.
        price.setText("");
        SDKManager.get().sendPaySuccess("");
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        waitFor("the reload", () -> "68.00".equals(price.getText().toString()));
        // Still 3 rows: the reload must not append a second set of perks.
        assertEquals(3, perks.getChildCount());
    }
}
