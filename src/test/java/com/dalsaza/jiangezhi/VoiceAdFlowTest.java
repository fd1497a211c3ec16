/*
 * Robolectric tests of the voice-ad flow: the offer wall opens SpeechVoiceActivity, which loads an
 * ad from the backend's voice service, plays its audio, listens for the slogan and reports reads
 * and events back. Each test starts with a new logged-in user, and ShadowMediaPlayer records every
 * data source the app plays. What the microphone hears comes from the jgz.voice.heard property,
 * set by read and cleared after each test. Audio, animations and timers run on the main looper's
 * clock, so waitFor advances that clock, and the backend's lists of read ads and reported events
 * show what the app sent.
 */
package com.dalsaza.jiangezhi;

import static com.dalsaza.jiangezhi.TestBackend.find;
import static com.dalsaza.jiangezhi.TestBackend.next;
import static com.dalsaza.jiangezhi.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lansalix.ad.bean.response.HelpReadBean;
import com.lansalix.ad.entrance.SpeechVoice;
import com.lansalix.ad.replacelib.adflow.ActivityStack;
import com.lansalix.ad.replacelib.adflow.GsonUtil;
import com.lansalix.ad.replacelib.adflow.RetryInstallDialog;
import com.lansalix.ad.replacelib.adflow.SpeechWebViewClient;
import com.lansalix.ad.replacelib.adflow.WebLocationClient;
import com.lansalix.ad.replacelib.adflow.WebViewClientImpl;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.lansalix.ad.ui.activity.SpeechWebActivity;
import com.lansalix.ad.ui.activity.SpeechWebLocationActivity;
import com.lansalix.ad.ui.activity.SpeechWebViewActivity;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The voice-ad flow from the offer wall's 语音红包, against the voice-ad service on the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAdFlowTest {
    /** What the device's media player was handed, in order (the decoder is the host's: each clip "plays" 200 ms). */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        // A fresh install plus a logged-in user, so the wall and the voice service receive a valid
        // token.
        TestBackend.login();
        // Each clip the app plays is appended to played in order; the info gives 200 ms and no
        // preparation delay, so clips finish as the looper clock advances.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    @After
    public void logOut() throws Exception {
        // Keeps this test's heard words from reaching a later test.
        System.clearProperty("jgz.voice.heard");
        TestBackend.reset();
    }

    /** Lets the app's time run (animations, audio, timers) until the condition holds, for at most 10 s of real time. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Advancing the clock 100 ms per round, not just idling, lets delayed posts such as
            // clip completions and timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Throws if the id is missing from the page or is not a TextView.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** 语音红包 on the offer wall, the page it opens, and its ad once the entrance is over and the microphone is on. */
    private static SpeechVoiceActivity openFromWall() throws Exception {
        // The wall is built directly; its tap is only recorded as a start, which next builds into
        // the page.
        Activity wall = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
        wall.findViewById(R.id.voiceAdEntry).performClick();
        // Waits for the record button to enable, the point at which the page is ready to listen.
        return ready(next(SpeechVoiceActivity.class));
    }

    private static SpeechVoiceActivity ready(SpeechVoiceActivity page) throws InterruptedException {
        // Polled because the button enables only after the entrance audio and animations have run
        // on the looper clock.
        waitFor("the microphone", () -> page.findViewById(R.id.detail_record_btn).isEnabled());
        return page;
    }

    /** Says the words into the microphone stand-in and taps the record button. */
    private static void read(SpeechVoiceActivity page, String words) {
        // Set before the tap, because the recording's result is read from this property.
        System.setProperty("jgz.voice.heard", words);
        page.findViewById(R.id.detail_record_btn).performClick();
    }

    private static String slogan(Activity page) {
        return text(page, R.id.xzvoice_tv_slogan);
    }

    /** An earlier read of a seeded ad, posted to the service as the page posts it. */
    private static void readBefore(String adId) throws Exception {
        // Reads the seeded ads from the backend's voice_ads.json resource to get each ad's slogan.
        JsonElement ads = JsonParser.parseReader(new InputStreamReader(
                backend.VoiceApi.class.getResourceAsStream("voice_ads.json"), StandardCharsets.UTF_8));
        for (JsonElement ad : ads.getAsJsonArray()) {
            // Skips every ad but the requested one; an unknown id posts nothing.
            if (!ad.getAsJsonObject().get("adId").getAsString().equals(adId)) continue;
            // Posts the ad's own slogan as the read text, in the same body shape the page sends.
            String body = "{\"adId\":\"" + adId + "\",\"text\":\"" + ad.getAsJsonObject().get("sloganText").getAsString() + "\"}";
            // The reply is only closed; the read shows up later in which ads the service offers.
            new OkHttpClient().newCall(new Request.Builder().url(TestBackend.URL + "voice/v1/ad/upload")
                    .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute().close();
        }
    }

    /** An ad from the wall, left with back before it is read: the read-again offer shows. */
    private static SpeechVoiceActivity leftUnread() throws Exception {
        SpeechVoiceActivity page = openFromWall();
        // Going back before any read is what brings up the read-again offer.
        page.onBackPressed();
        // The newest dialog must also be showing, since a dismissed earlier dialog would still
        // count as the latest.
        waitFor("the read-again offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return page;
    }

    private static <T extends Activity> WebView landing(SpeechVoiceActivity page, Class<T> web) throws InterruptedException {
        // Tapping the poster opens the landing page; the expected class depends on the ad, and
        // next fails if a different page starts.
        page.findViewById(R.id.xzvoice_ad_poster).performClick();
        return next(web).findViewById(R.id.web_view);
    }

    @Test
    public void aReplyWithoutACodeIsAFailureEvenAfterASuccess() {
        // A JSON reply with a code yields that code and its message.
        assertEquals(200, GsonUtil.parseCode("{\"code\":200,\"msg\":\"ok\"}"));
        assertEquals("ok", GsonUtil.parseMsg("{\"code\":200,\"msg\":\"ok\"}"));
        // A non-JSON body yields code 0 and an empty message instead of throwing.
        assertEquals(0, GsonUtil.parseCode("<html>502 Bad Gateway</html>"));
        assertEquals("", GsonUtil.parseMsg("<html>502 Bad Gateway</html>"));
        // Still 0 right after a 200 was parsed, so no code carries over between calls.
        assertEquals(0, GsonUtil.parseCode("{\"msg\":\"busy\"}"));
    }

    @Test
    public void theWallOpensAnAdWithItsEntranceAudioAndLanding() throws Exception {
        SpeechVoiceActivity page = openFromWall();
        assertFalse(slogan(page).isEmpty());
        // The read layout is visible and the ad card at full horizontal scale once the entrance
        // has settled.
        assertEquals(View.VISIBLE, page.findViewById(R.id.xzvoice_read_layout).getVisibility());
        assertEquals(1f, page.findViewById(R.id.xzvoice_ad_info).getScaleX(), 0f);
        // The help text must end with the slogan, the tip must prompt a read, and at least two
        // clips must have played.
        waitFor("the help-read text and audio", () -> text(page, R.id.xzvoice_tv_help).endsWith(slogan(page))
                && text(page, R.id.xzvoice_tv_tip).equals("点击话筒，朗读口令") && played.size() >= 2);
        HelpReadBean audio = SpeechVoice.getMCurrentAdDetailBean().data.helpRead;
        // The slogan audio plays first; the end audio may come anywhere after it.
        assertEquals(DataSource.toDataSource(audio.sloganAudio), played.get(0));
        assertTrue(played.contains(DataSource.toDataSource(audio.endAudio)));
        // The close control and the stay timer appear later, so they are waited for separately.
        waitFor("the close button and the page's timer", () -> find(page, "×") != null
                && text(page, R.id.xzvoice_tv_time).startsWith("已停留"));

        // This ad lands in SpeechWebActivity with SpeechWebViewClient, loading a page under the
        // backend's voice path.
        WebView web = landing(page, SpeechWebActivity.class);
        assertTrue(shadowOf(web).getWebViewClient() instanceof SpeechWebViewClient);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(TestBackend.URL + "voice/"));
    }

    @Test
    public void readingTheSloganIsReportedAndGivesTheRedPackage() throws Exception {
        SpeechVoiceActivity page = openFromWall();
        // The slogan with a trailing exclamation mark must still count as a correct read.
        read(page, slogan(page) + "！");
        // The result view shows once the service has accepted the read.
        waitFor("the red package", () -> page.findViewById(R.id.xzvoice_over).getVisibility() == View.VISIBLE);
        assertTrue(text(page, R.id.xzvoice_tv_reward).startsWith("+"));
        // Exactly one read reached the backend.
        assertEquals(1, backend.VoiceApi.readAds().size());
        RecyclerView list = page.findViewById(R.id.xzvoice_rv_ads);
        // After the read, the list holds two ads.
        assertEquals(2, list.getAdapter().getItemCount());
        // a screen reader can query the ticker above it
        ((RecyclerView) page.findViewById(R.id.xzvoice_rv_ticker)).createAccessibilityNodeInfo();

        // an ad of the list opens in a new page
        waitFor("the list's rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        // Row 1 holds a different ad; tapping it starts a fresh page, checked by its differing
        // slogan.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SpeechVoiceActivity second = ready(next(SpeechVoiceActivity.class));
        assertFalse(slogan(second).equals(slogan(page)));
    }

    @Test
    public void aWrongReadShowsTheFailureTipAndPlaysTheAdBackIn() throws Exception {
        SpeechVoiceActivity page = openFromWall();
        List<String> tips = new ArrayList<>();
        ((TextView) page.findViewById(R.id.xzvoice_tv_tip)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { tips.add(s.toString()); }
            @Override public void afterTextChanged(Editable s) { }
        });
        // Words unrelated to the slogan, so the read fails.
        read(page, "今天天气不错");
        // The failure tip must appear and the read prompt must be the latest tip.
        waitFor("the failure tip, then the microphone again", () -> tips.contains("口令不对，请再读一遍")
                && tips.get(tips.size() - 1).equals("点击话筒，朗读口令"));
        // A failed read reports nothing to the backend.
        assertTrue(backend.VoiceApi.readAds().isEmpty());

        // the second try listens at once
        read(page, slogan(page));
        // The correct second read must reach the backend.
        waitFor("the read", () -> !backend.VoiceApi.readAds().isEmpty());
    }

    @Test
    public void leavingUnreadOffersTheNextAd() throws Exception {
        SpeechVoiceActivity page = leftUnread();
        // Choosing to try again finishes this page and opens the next ad.
        tap(TestBackend.dialog(), "再试一次");
        SpeechVoiceActivity second = ready(next(SpeechVoiceActivity.class));
        assertTrue(page.isFinishing());
        assertFalse(slogan(second).equals(slogan(page)));
        // The choice is reported as an event, asynchronously.
        waitFor("the read-again report", () -> backend.VoiceApi.events().contains("readagain_read_click"));

        // This second ad lands in the location page with WebLocationClient.
        WebView web = landing(second, SpeechWebLocationActivity.class);
        assertTrue(shadowOf(web).getWebViewClient() instanceof WebLocationClient);
    }

    @Test
    public void exitFromTheOfferClosesTheFlow() throws Exception {
        SpeechVoiceActivity page = leftUnread();
        // Exit finishes the page and leaves ActivityStack empty, so no page of the flow remains.
        tap(TestBackend.dialog(), "退出");
        assertTrue(page.isFinishing());
        assertTrue(ActivityStack.activities.isEmpty());
        waitFor("the quit report", () -> backend.VoiceApi.events().contains("readagain_quit_click"));
    }

    @Test
    public void theInstallAdDownloadsItsApkAndOffersTheInstallAgain() throws Exception {
        // With v1001 and v1002 already read, the wall opens the ad that offers a download.
        readBefore("v1001");
        readBefore("v1002");
        Activity wall = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
        wall.findViewById(R.id.voiceAdEntry).performClick();
        // Kept as a controller so the page can be paused and resumed later.
        ActivityController<SpeechVoiceActivity> controller = Robolectric.buildActivity(SpeechVoiceActivity.class,
                TestBackend.started(SpeechVoiceActivity.class)).setup();
        SpeechVoiceActivity page = ready(controller.get());
        tap(page, "立即下载");
        // The download must end in an install intent carrying the APK type.
        Intent install = TestBackend.nextIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        waitFor("the download report", () -> backend.VoiceApi.events().contains("notify-download-success"));

        controller.pause().resume(); // back from the installer, the app not installed
        // Resuming without the app installed shows a RetryInstallDialog and starts the installer
        // again.
        waitFor("the install-again dialog", () -> ShadowDialog.getLatestDialog() instanceof RetryInstallDialog);
        waitFor("the installer again", () -> shadowOf(page.getApplication()).getNextStartedActivity() != null);

        // This ad lands in SpeechWebViewActivity with WebViewClientImpl.
        WebView web = landing(page, SpeechWebViewActivity.class);
        assertTrue(shadowOf(web).getWebViewClient() instanceof WebViewClientImpl);
    }

    @Test
    public void withEveryAdReadThePageShowsTheServiceAnswer() throws Exception {
        // With these three ads read, the service has nothing left for this user and the page shows
        // its no-ad text.
        readBefore("v1001");
        readBefore("v1002");
        readBefore("v1003");
        Activity wall = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
        wall.findViewById(R.id.voiceAdEntry).performClick();
        // ready is skipped, since the page shows the service's answer instead of an ad.
        SpeechVoiceActivity page = next(SpeechVoiceActivity.class);
        waitFor("the answer", () -> find(page, "暂无广告") != null);
    }
}
