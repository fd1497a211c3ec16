package com.dalsaza.jiangezhi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.google.gson.JsonParser;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test side of the replacement backend: starts it, logs a new user in over HTTP, waits for the app's requests. */
public final class TestBackend {
    private static final String URL;
    private static int users = 0;

    static {
        try {
            URL = backend.BackendServer.start().url();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestBackend() {
    }

    /** A new user logged in (account/loginMsg + account/loginphone): the token is saved in mmkv "token" as LoginActivity does. */
    public static String login() throws Exception {
        String mobile = "1550000" + String.format("%04d", ++users);
        post("zx/account/loginMsg", new FormBody.Builder().add("mobile", mobile).build());
        String token = post("zx/account/loginphone", new FormBody.Builder().add("mobile", mobile)
                .add("code", backend.AppApi.lastSmsCode(mobile)).build());
        MkvUtilsKt.mmkvInstance().encode("token", token);
        MkvUtilsKt.mmkvInstance().removeValueForKey("city");
        // one process has one Application: utilcodex's activity list follows this test's
        com.blankj.utilcode.util.Utils.init((Application) ApplicationProvider.getApplicationContext());
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return mobile;
    }

    private static String post(String path, FormBody body) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(URL + path).post(body).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    /** Runs the main looper until the condition holds (the requests run on OkHttp's threads), failing after 10 s. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, checked for its class, and brought up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        until("start of " + cls.getSimpleName(), () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        if (!next[0].getComponent().getClassName().equals(cls.getName())) fail("started " + next[0].getComponent().getClassName());
        return (T) Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The view showing exactly this text under root, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the text as a person would: the view showing it, or the row around it that takes the click. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no \"" + text + "\" on screen");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root view of the newest dialog. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The intent of the next activity the app started. */
    public static Intent nextIntent() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        until("an activity start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
