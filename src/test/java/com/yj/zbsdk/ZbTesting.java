package com.yj.zbsdk;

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

import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.manager.ThreadManager;
import com.yj.zbsdk.core.net.MagicConfig;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.EventBus;
import com.yj.zbsdk.core.utils.Utils;
import com.yj.zbsdk.enum_.OrderType;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The zb tests' one helper: the SDK installed and logged in as the host does it, against the replacement server; waiting, screens, rows and dialogs. */
public final class ZbTesting {
    /** The user the server's zb_orders.json seeds orders, follows and fans for. */
    public static final String USER = "user-42";
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    private ZbTesting() {
    }

    /**
     * Installs the SDK into this test's application as a fresh process would find it: the SDK's statics from an earlier
     * test of the sandbox are let go (its screens, the current screen, the event listeners of screens never destroyed,
     * the task engine's last start times and its running chain, the login).
     */
    public static Application install() throws Exception {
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
        Field actions = EventBus.class.getDeclaredField("actions"), bound = EventBus.AbsCallback.class.getDeclaredField("binderMap"),
                lastTimes = Task.class.getDeclaredField("lastTimes"), current = Task.class.getDeclaredField("currentTask");
        actions.setAccessible(true);
        bound.setAccessible(true);
        lastTimes.setAccessible(true);
        current.setAccessible(true);
        ((List<?>) actions.get(EventBus.get())).clear();
        ((Map<?, ?>) bound.get(null)).clear();
        ((Map<?, ?>) lastTimes.get(null)).clear();
        if (current.get(null) != null) ((Task<?>) current.get(null)).stop();
        if (sdkConfig != null) MagicNet.setConfig(sdkConfig);
        sdkConfig = null;
        ADManager.getInstance().setEnable(false); // no one logged in yet
        ADManager.getInstance().setToken("");
        Utils.init(app);
        ActivityStackManager.init(app);
        SDKManager.builder(app).setAppId("jgz10001").setAppKey("7d3f5e9a1c2b4e6f").setAppTitle("帮帮团").install();
        return app;
    }

    /** Installs the SDK and logs the user in (a new token from the server). */
    public static Application login(String user) throws Exception {
        Application app = install();
        String[] token = new String[1];
        SDKManager.get().setUserInfo(user, t -> token[0] = t);
        waitFor("the login", () -> token[0] != null && ADManager.getInstance().isEnable());
        settle();
        return app;
    }

    /** The host's own screen, from which the SDK is called. */
    public static ActivityController<Activity> host() {
        return show(Robolectric.buildActivity(Activity.class));
    }

    private static <T extends Activity> ActivityController<T> show(ActivityController<T> c) {
        shown.add(c);
        return c.setup();
    }

    /** Closes the screens a test opened here, so their lists stop listening for refreshes. */
    public static void close() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            try {
                shown.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        shown.clear();
    }

    /** Until the next install the SDK's requests to this path get an error 500 and no body, or, with code 0, no connection; returns how many failed. */
    public static AtomicInteger failing(String path, int code) throws Exception {
        Field own = MagicNet.class.getDeclaredField("config");
        own.setAccessible(true);
        if (sdkConfig == null) sdkConfig = (MagicConfig) own.get(null);
        AtomicInteger answered = new AtomicInteger();
        MagicNet.setConfig(MagicConfig.newBuilder().mainThreadExecutor(ThreadManager.getMainExecutor()).workThreadExecutor(ThreadManager.getThreadExecutor())
                .addInterceptor(chain -> {
                    if (!chain.request().url().encodedPath().endsWith(path)) return chain.proceed(chain.request());
                    answered.incrementAndGet();
                    if (code == 0) throw new java.net.ConnectException("no connection");
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("Server Error").body(ResponseBody.create("", null)).build();
                }).build());
        return answered;
    }

    /** The SDK's own network settings, kept while a test makes a path fail. */
    private static MagicConfig sdkConfig;

    /** The SDK starts a task chain of one id at most once in 400 ms (Task.start): a second call waits that out, as a person's next tap would. */
    public static void settle() throws InterruptedException {
        Thread.sleep(450);
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; last toast " + ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the next picture saved into the gallery (MediaStore, no provider under Robolectric) writes. */
    public static java.io.ByteArrayOutputStream gallery() {
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        org.robolectric.shadows.ShadowContentResolver r = shadowOf(ApplicationProvider.getApplicationContext().getContentResolver());
        r.setNextDatabaseIdForInserts(0);
        r.registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        return saved;
    }

    /** The latest toast, once the posted ones have shown. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent of the next screen of this class that the code starts, passing over the others. */
    public static Intent started(Class<? extends Activity> cls) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName() + " to start", () -> {
            Intent i;
            while (next[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** The next screen of this class the code starts, built and shown. */
    public static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        return open(cls, started(cls));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return show(Robolectric.buildActivity(cls, intent)).get();
    }

    /** All texts under a view, joined by "|". */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Lays every row of the list out and returns the one holding the text, or null. */
    public static View row(RecyclerView rv, String text) {
        rv.setItemAnimator(null); // no leaving rows kept on screen while they fade
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        return null;
    }

    public static int rows(RecyclerView rv) {
        row(rv, "\u0000");
        return rv.getChildCount();
    }

    /** Taps the confirm button of the NoticeDialog on screen. */
    public static void confirm() throws InterruptedException {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** Opens a task's details as the lists do (SDKManager.startZBaonTaskDetailsWithUI) and waits for them. */
    public static ZB_TaskDetailsActivity details(String id, int source) throws InterruptedException {
        settle();
        SDKManager.get().startZBaonTaskDetailsWithUI(id, source);
        ZB_TaskDetailsActivity a = Robolectric.buildActivity(ZB_TaskDetailsActivity.class, started(ZB_TaskDetailsActivity.class)).setup().get();
        waitFor("the details", () -> a.mData != null);
        settle();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Opens a crowd task's details, applies for it and waits until it is held. */
    public static ZB_TaskDetailsActivity applied(String id) throws InterruptedException {
        ZB_TaskDetailsActivity a = details(id, OrderType.ORDER.getSource());
        a.findViewById(R.id.btnApply).performClick();
        waitFor("the task applied", () -> "1".equals(a.mData.apply_task_status));
        return a;
    }
}
