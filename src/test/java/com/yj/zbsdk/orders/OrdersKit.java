package com.yj.zbsdk.orders;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.yj.zbsdk.R;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.core.manager.ADManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the order tests: the SDK installed and logged in as the seeded user, waiting, rows and dialogs. */
final class OrdersKit {
    static final String USER = "user-42";
    private static final java.util.List<ActivityController<?>> shown = new java.util.ArrayList<>();

    private OrdersKit() {
    }

    /** Installs the SDK as a host does and logs in the user the server's zb_orders.json knows; returns a resumed host screen. */
    static Activity login() throws Exception {
        BackendServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SDKManager.builder(app).setAppId("jgz10001").setAppKey("7d3f5e9a1c2b4e6f").setAppTitle("帮帮团").install();
        settle(); // a chain the last test started just before
        ADManager.getInstance().setEnable(false);
        String[] token = new String[1];
        SDKManager.get().setUserInfo(USER, t -> token[0] = t);
        waitFor("the login", () -> token[0] != null && ADManager.getInstance().isEnable());
        settle();
        return show(Robolectric.buildActivity(Activity.class));
    }

    private static <T extends Activity> T show(ActivityController<T> c) {
        shown.add(c);
        return c.setup().get();
    }

    /** Closes the screens a test opened, so their lists stop listening for refreshes (the SDK's state outlives a test). */
    static void close() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            try {
                shown.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        shown.clear();
    }

    /** The SDK starts a task chain of one id at most once in 400 ms (Task.start): a second call waits that out, as a person's next tap would. */
    static void settle() throws InterruptedException {
        Thread.sleep(450);
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; last toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** The next screen the code starts, built and shown. */
    static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        return show(Robolectric.buildActivity(cls, started(cls)));
    }

    /** The intent of the next screen of this class that the code starts. */
    static Intent started(Class<? extends Activity> cls) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] started = new Intent[1];
        waitFor(cls.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return show(Robolectric.buildActivity(cls, intent));
    }

    /** All texts under a view, joined by "|". */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Lays every row of the list out and returns the one holding the text, or null. */
    static View row(RecyclerView rv, String text) {
        rv.setItemAnimator(null); // no leaving rows kept on screen while they fade
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        return null;
    }

    static int rows(RecyclerView rv) {
        row(rv, "\u0000");
        return rv.getChildCount();
    }

    /** Taps the confirm button of the NoticeDialog on screen. */
    static void confirm() throws InterruptedException {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
    }
}
