package com.dalsaza.jiangezhi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test helpers: the backend, clean app state, waiting on the app's background work, finding views. */
final class Ui {
    static final String BACKEND;

    static {
        try {
            BACKEND = backend.BackendServer.start().url();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Ui() {
    }

    /** A fresh install: no saved values, the server's default settings. Android creates the manifest's providers at start. */
    static void reset() {
        ApplicationProvider.getApplicationContext().getContentResolver()
                .acquireContentProviderClient("com.dalsaza.jiangezhi.utilcode.fileprovider").close();
        MkvUtilsKt.mmkvInstance().clear();
        System.clearProperty("jgz.server.versionCode");
        System.clearProperty("jgz.server.homeAction");
    }

    /** Idles the main looper until cond holds (the requests run on real threads), or fails after 10 s. */
    static void until(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the app to start an activity of this class and returns its intent (others started meanwhile are skipped). */
    static Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        until(cls.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            return false;
        });
        return found[0];
    }

    /** The view showing this text exactly, or null. */
    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Logs a new user in at the backend as the app does (loginMsg, then loginphone with the code) and returns the token. */
    static String serverLogin(String mobile) throws Exception {
        OkHttpClient http = new OkHttpClient();
        post(http, "zx/account/loginMsg", new FormBody.Builder().add("mobile", mobile).build());
        String body = post(http, "zx/account/loginphone", new FormBody.Builder().add("mobile", mobile)
                .add("code", backend.AppApi.lastSmsCode(mobile)).build());
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
    }

    /** The backend's "data" for a GET, as the app's parser would read it. */
    static com.google.gson.JsonElement serverGet(String pathAndQuery) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(BACKEND + pathAndQuery).build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject().get("data");
        }
    }

    private static String post(OkHttpClient http, String path, FormBody form) throws Exception {
        try (okhttp3.Response r = http.newCall(new Request.Builder().url(BACKEND + path).post(form).build()).execute()) {
            return r.body().string();
        }
    }
}
