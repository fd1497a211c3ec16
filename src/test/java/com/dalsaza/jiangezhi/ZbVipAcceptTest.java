package com.dalsaza.jiangezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.yj.zbsdk.R;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.core.dialog.PayDialog;
import com.yj.zbsdk.core.dialog.VipOpenTipsDialog;
import com.yj.zbsdk.core.dialog.VipOverDueTipsDialog;
import com.yj.zbsdk.core.dialog.VipTryRenewTipsDialog;
import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.utils.Utils;
import com.yj.zbsdk.module.zb.ZB_VipAcceptActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The taker VIP screen with the app's own hooks (AppApplication): plan (each part readable), trial by sharing, renew and expiry dialogs, an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class ZbVipAcceptTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The SDK installs once per process while Robolectric makes an Application per test: the SDK follows this one, then logs in. */
    static void login(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Utils.init(app);
        SDKManager.get().setUserInfo("user-42");
        waitFor("the login", () -> ADManager.getInstance().getToken() != null && !ADManager.getInstance().getToken().isEmpty());
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void planTrialBySharingRenewExpiryAndUnpaidOrder() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        login(app);
        ActivityController<ZB_VipAcceptActivity> c = Robolectric.buildActivity(ZB_VipAcceptActivity.class).setup();
        ZB_VipAcceptActivity vip = c.get();
        TextView share = vip.findViewById(R.id.btnShareVip);
        waitFor("the server's plan", () -> "接单月卡".equals(((TextView) vip.findViewById(R.id.vip_title)).getText().toString()));
        assertEquals("9.90", ((TextView) vip.findViewById(R.id.btnCPirce)).getText().toString());
        // the plan's name, price, original price and tag each on a line of their own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] plan = {R.id.vip_title, R.id.vip_price, R.id.vip_old_price, R.id.item_tag};
        for (int i = 1; i < plan.length; i++)
            assertTrue(vip.findViewById(plan[i]).getTop() >= vip.findViewById(plan[i - 1]).getBottom() && vip.findViewById(plan[i - 1]).getHeight() > 0);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_info_nomal).getVisibility());
        assertEquals("分享好友，体验一天", share.getText().toString());

        // the host's share hook: the share sheet, then the trial from the server, with its expiry
        share.performClick();
        Intent sent = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        waitFor("the trial dialog", () -> latest() instanceof VipOpenTipsDialog && latest().isShowing());
        assertTrue(((TextView) latest().findViewById(R.id.tv_tips)).getText().toString().startsWith("会员剩余时长：0天23"));
        // the clock runs, as a server answering 86400 s within the same second leaves the first tick at 24:00:00
        waitFor("the trial countdown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return share.getText().toString().startsWith("体验会员截止时间：23:");
        });
        latest().dismiss();

        // paying during the trial first shows the renew notice; WeChat creates the order, the host's stand-in leaves it unpaid
        vip.findViewById(R.id.btnVipPay).performClick();
        assertTrue(latest() instanceof VipTryRenewTipsDialog);
        latest().findViewById(R.id.btn_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latest() instanceof PayDialog);
        latest().findViewById(R.id.btnWechatPay).performClick();
        waitFor("the unpaid answer", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("未支付"));
        ZB_VipAcceptActivity again = Robolectric.buildActivity(ZB_VipAcceptActivity.class).setup().get();
        waitFor("the reload", () -> "接单月卡".equals(((TextView) again.findViewById(R.id.vip_title)).getText().toString()));
        assertEquals("still not a member", View.VISIBLE, again.findViewById(R.id.ll_info_nomal).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_info_vip).getVisibility());

        // a day later the trial's countdown ends in the expiry dialog, whose button offers to pay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24).plusMinutes(1));
        assertTrue(latest() instanceof VipOverDueTipsDialog);
        assertFalse(share.isEnabled());
        latest().findViewById(R.id.btn_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latest() instanceof PayDialog);
    }
}
