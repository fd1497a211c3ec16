package com.dorlalio.xsdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorlalio.xsdr.base.YPKJSDKInit;
import com.dorlalio.xsdr.ui.activity.YPTaskListActivity;
import com.dorlalio.xsdr.utils.MkvUtilsKt;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.YpApi;

/** Shared steps of the yp SDK tests: the replacement server, the SDK set up as the app does it, waiting. */
final class YpTestSupport {
    static final long UID = 42L;

    private YpTestSupport() {
    }

    /** Starts the server, sets the SDK up and clears what an earlier test left behind. */
    static Application setUp() throws Exception {
        BackendServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        YPKJSDKInit.INSTANCE.instance(app, "app1");
        MkvUtilsKt.defaultMmkv().removeValueForKey("cpaToken");
        YpApi.instance.claims.clear();
        YpApi.instance.submissions.clear();
        // as in a fresh process: no tap yet, so the SDK's 500 ms repeat guard does not swallow this test's first tap
        java.lang.reflect.Field lastTap = Class.forName("com.dorlalio.xsdr.kt.ActivityExKt").getDeclaredField("lastTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        return app;
    }

    /** Runs the main looper until cond holds (requests run on other threads). */
    static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Opens the task hall as the offer wall does, and waits for the task token. */
    static YPTaskListActivity openHall(long uid) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YPKJSDKInit.INSTANCE.start(uid, host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(YPTaskListActivity.class.getName(), next.getComponent().getClassName());
        YPTaskListActivity hall = Robolectric.buildActivity(YPTaskListActivity.class, next).setup().get();
        waitFor("task token", () -> !MkvUtilsKt.defaultMmkv().decodeString("cpaToken", "").isEmpty());
        return hall;
    }

    /** Lays the window out, so lists have their rows. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Taps a row of a list (BRVAH binds its click on the row view). */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickInLatestDialog(String button) {
        TextView view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        assertNotNull("no button " + button, view);
        view.performClick();
    }

    static void install(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The first view under root that is a TextView showing text. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
