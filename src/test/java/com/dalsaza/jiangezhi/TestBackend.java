package com.dalsaza.jiangezhi;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalsaza.jiangezhi.app.AppApplication;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import com.google.gson.JsonElement;
import com.lansalix.ad.replacelib.adflow.ActivityStack;
import com.yj.zbsdk.SDKManager;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app tests' side of the replacement backend and of the app: fresh state, a new user, waiting for the app's work, views by text. */
public final class TestBackend {
    public static final String URL;

    static {
        try {
            URL = backend.BackendServer.start().url();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestBackend() {
    }

    /**
     * A fresh install: no saved values, no user in the app-wide state, the server's default settings. Android creates the
     * manifest's providers at start (utilcodex's sets up ActivityUtils with this test's Application). The zb SDK installs
     * once a process (its exit() ends its threads for good), and each test has a new Application: its installed flag is
     * lowered (as is the time of the last tap) and the app's start runs again, so the SDK is set up with this test's Application.
     */
    public static void reset() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        app.getContentResolver().acquireContentProviderClient("com.dalsaza.jiangezhi.utilcode.fileprovider").close();
        MkvUtilsKt.mmkvInstance().clear();
        Field installed = SDKManager.class.getDeclaredField("hasInstall");
        installed.setAccessible(true);
        installed.setBoolean(null, false);
        Field lastClick = Class.forName("com.elrelin.library.ext.util.ClickExtKt").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L); // no tap yet: the 500 ms repeat guard does not swallow this test's first tap
        app.onCreate();
        AppApplication.Companion.setUSERID("0");
        AppApplication.Companion.setHomeAction("0");
        ActivityStack.activities.clear();
        System.clearProperty("jgz.server.versionCode");
        System.clearProperty("jgz.server.homeAction");
        System.clearProperty("jgz.server.ipswitch");
        backend.VoiceApi.reset();
    }

    /**
     * From a fresh install, a new user logged in (account/loginMsg + account/loginphone) with the permissions granted;
     * the token is saved in mmkv "token" as LoginActivity does. Returns the user's phone number.
     */
    public static String login() throws Exception {
        reset();
        return newUser();
    }

    /** A new user logged in over the app's state as it is. */
    public static String newUser() throws Exception {
        // one number a user in this process (the test classes may load this class more than once)
        int n = Integer.getInteger("jgz.test.users", 0) + 1;
        System.setProperty("jgz.test.users", String.valueOf(n));
        String mobile = String.format("155%08d", n);
        post("zx/account/loginMsg", new FormBody.Builder().add("mobile", mobile).build());
        String token = post("zx/account/loginphone", new FormBody.Builder().add("mobile", mobile)
                .add("code", backend.AppApi.lastSmsCode(mobile)).build());
        MkvUtilsKt.mmkvInstance().encode("token", token);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return mobile;
    }

    private static String post(String path, FormBody body) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(URL + path).post(body).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    /** The backend's "data" for a GET, as the app's parser would read it. */
    public static JsonElement serverGet(String pathAndQuery) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(URL + pathAndQuery).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data");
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

    /** Waits for this text in the newest toast. */
    public static void untilToast(String text) throws InterruptedException {
        until("toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")", () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The row at this position of a list, once the list holds data there and has laid it out (not the empty view). */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        until("row " + position, () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent of the next activity the app started. */
    public static Intent nextIntent() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        until("an activity start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The intent of the next activity the app started, checked for its class. */
    public static Intent started(Class<? extends Activity> cls) throws InterruptedException {
        Intent next = nextIntent();
        if (next.getComponent() == null || !next.getComponent().getClassName().equals(cls.getName())) fail("started " + next);
        return next;
    }

    /** The next activity the app started, checked for its class, and brought up. */
    public static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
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

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text as a person would: the view showing it, or the row around it that takes the click. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no \"" + text + "\" on screen");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The root view of the newest dialog. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
