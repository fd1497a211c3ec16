package com.dalsaza.jiangezhi.ui.activity.integralWall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalsaza.jiangezhi.other.MkvUtilsKt;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the offer-wall tests share: the backend, a logged-in user, waiting for the screen's requests. */
abstract class WallTest {
    private static final AtomicInteger PHONES = new AtomicInteger();
    static final String BASE;
    static String mobile; // of the user last logged in

    static {
        try {
            BASE = backend.BackendServer.start().url();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a new user in at the server (as the login screen does) and keeps the token where the app reads it. */
    static String login() throws Exception {
        mobile = String.format("1371%07d", PHONES.incrementAndGet() + (System.nanoTime() % 1000) * 1000);
        post("zx/account/loginMsg", "mobile=" + mobile);
        String body = post("zx/account/loginphone", "mobile=" + mobile + "&code=" + backend.AppApi.lastSmsCode(mobile));
        String token = body.replaceAll("(?s).*\"data\":\"([0-9a-f]+)\".*", "$1");
        MkvUtilsKt.getMmkv().encode("token", token);
        return token;
    }

    private static String post(String path, String form) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(BASE + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (the requests run on real threads) until the condition holds or the time is up. */
    static void await(String what, long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    static void awaitToast(String text) throws InterruptedException {
        await("toast " + text, 5000, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The next activity the screen started (waits for it). */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await("a started activity", 5000, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first visible TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    static void click(Activity activity, String text) {
        TextView v = findText(activity, text);
        assertTrue("no view with text " + text, v != null);
        v.performClick();
    }
}
