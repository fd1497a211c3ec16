package com.yj.zbsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.Utils;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The zb SDK installed and logged in as the host does it, against the replacement server. */
final class ZbTesting {
    private ZbTesting() {
    }

    /** Installs the SDK into this test's application; the SDK's statics from an earlier test of the sandbox are let go. */
    static Application install() throws Exception {
        // one server for the JVM: a class in its own sandbox (native graphics) talks to the one already running
        if (System.getProperty("jgz.backend") == null) BackendServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Field stackApp = ActivityStackManager.class.getDeclaredField("app"), open = ActivityManager.class.getDeclaredField("activities");
        stackApp.setAccessible(true);
        open.setAccessible(true);
        stackApp.set(null, null);
        ((List<?>) open.get(ActivityManager.getInstance())).clear();
        ActivityManager.getInstance().setCurrentActivity(null);
        Utils.init(app);
        ActivityStackManager.init(app);
        SDKManager.builder(app).setAppId("jgz10001").setAppKey("7d3f5e9a1c2b4e6f").setAppTitle("帮帮团").install();
        return app;
    }

    static Application login(String user) throws Exception {
        Application app = install();
        ADManager.getInstance().setEnable(false);
        String[] token = new String[1];
        SDKManager.get().setUserInfo(user, t -> token[0] = t);
        waitFor("the login", () -> token[0] != null);
        return app;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the next picture saved into the gallery (MediaStore, no provider under Robolectric) writes. */
    static java.io.ByteArrayOutputStream gallery() {
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        org.robolectric.shadows.ShadowContentResolver r = shadowOf(ApplicationProvider.getApplicationContext().getContentResolver());
        r.setNextDatabaseIdForInserts(0);
        r.registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        return saved;
    }

    /** The latest toast, once the posted ones have shown. */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the code starts, of the given class. */
    static Intent started(Class<? extends Activity> cls) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName() + " to start", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** Opens a task's details as the lists do (SDKManager.startZBaonTaskDetailsWithUI) and waits for them. */
    static ZB_TaskDetailsActivity details(String id, int source) throws InterruptedException {
        // the SDK's task chains drop a restart of the same chain within 400 ms (Task.start)
        Thread.sleep(450);
        SDKManager.get().startZBaonTaskDetailsWithUI(id, source);
        ZB_TaskDetailsActivity a = Robolectric.buildActivity(ZB_TaskDetailsActivity.class, started(ZB_TaskDetailsActivity.class)).setup().get();
        waitFor("the details", () -> a.mData != null);
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }
}
