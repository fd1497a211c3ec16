// Stand-in for the voice-ad service's ad page (an ad service: not rebuilt). It does the host's part for the project's
// adflow classes: it loads the page config and an ad from the service, runs the entrance (VoiceAdAnimator), the
// help-read audio (SloganSequence) and text, listens through the speech stand-in, reports the read, shows the red
// package with the ads left, and downloads and installs an install ad's APK.
package com.lansalix.ad.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.bumptech.glide.Glide;
import com.lansalix.ad.R;
import com.lansalix.ad.bean.AgainReadConfigBean;
import com.lansalix.ad.bean.PageConfig;
import com.lansalix.ad.bean.response.HomeRedPackageBean;
import com.lansalix.ad.bean.response.RetryInstallResponseBean;
import com.lansalix.ad.bean.response.SingleAdDetailBean;
import com.lansalix.ad.entrance.SpeechVoice;
import com.lansalix.ad.replacelib.adflow.*;
import com.lansalix.ad.ui.custom.CountDownCloseImg;
import com.lansalix.ad.ui.custom.CustomVoiceImage;
import com.lansalix.ad.ui.custom.HelpReadAnimTv;
import com.lansalix.ad.ui.custom.XfermodeTextView;
import com.lansalix.ad.utils.TimerTaskManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SpeechVoiceActivity extends BaseMvpActivity<HomeRedPackageListener, HomeRedPackagePresenter>
        implements HomeRedPackageListener, SingleAdListener, RecognitionCallback {
    public PageConfig pageConfig;
    public String responseText = "";
    public String audioPath = "";
    /** What the recognizer heard in the accepted read, and whether the service has the read. */
    public String heardText = "";
    public boolean read;
    private VoiceAdAnimator animator;
    private EventManager asr;
    private final TimerTaskManager timer = new TimerTaskManager();
    private int seconds;
    private boolean installStarted;

    public static void start(Context context, SingleAdDetailBean bean, int sourceType) {
        SpeechVoice.setMCurrentAdDetailBean(bean);
        Intent intent = new Intent(context, SpeechVoiceActivity.class).putExtra("sourceType", sourceType);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows the ad again from the service (refresh), or as it is, without the help-read text. */
    public static void loadData(SpeechVoiceActivity activity, boolean refresh, int page) {
        if (refresh) activity.loadPage(page);
        else activity.showContent(false);
    }

    /** The record is over: the read goes to the service, which then gives the red package. */
    public static void finishRecord(SpeechVoiceActivity activity) {
        SingleAdDetailBean ad = activity.ad();
        String json = "{\"adId\":\"" + ad.adId + "\",\"sloganId\":\"" + ad.sloganId + "\",\"logId\":\"" + ad.logId
                + "\",\"text\":" + JSONObject.quote(activity.heardText) + "}";
        SpeechUtils.post(ApiUrls.UPLOAD_URL, json, new DataCallback() {
            @Override
            public void getDataSuccess(Object response) {
                activity.read = true;
                activity.presenter.loadRedPackage(ad.adId);
            }

            @Override
            public void getDataFail(String errorMsg, int errorCode) {
                activity.showError(errorMsg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.xzvoice_activity_speech_voice;
    }

    @Override
    public HomeRedPackagePresenter createPresenter() {
        return new HomeRedPackagePresenter(this);
    }

    @Override
    public HomeRedPackageListener createView() {
        return this;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("sourceType", 1) != 3) SpeechVoice.setMCurrentAdDetailBean(null);
        findViewById(R.id.detail_record_btn).setEnabled(false); // until the entrance turns it on
        showContent(true);
        SpeechUtils.request(ApiUrls.PAGE_CONFIG_URL, "{}", new ActivityDataCallback(this), PageConfig.class);
    }

    /** The ad handed in (sourceType 3) or the service's next one, then its help-read text. */
    public void loadPage(int page) {
        if (SpeechVoice.getMCurrentAdDetailBean() != null) {
            SpeechUtils.requestString(ApiUrls.HELP_READ_URL, "{\"adId\":\"" + ad().adId + "\"}", new ActivityStringCallback(this));
            return;
        }
        SpeechUtils.request(ApiUrls.SINGLE_AD_URL, "{\"page\":" + page + ",\"sourceType\":1}", new DataCallback() {
            @Override
            public void getDataSuccess(Object response) {
                SpeechVoice.setMCurrentAdDetailBean((SingleAdDetailBean) response);
                loadPage(page);
            }

            @Override
            public void getDataFail(String errorMsg, int errorCode) {
                dismissLoading();
                ((TextView) findViewById(R.id.xzvoice_tv_content)).setText(errorMsg);
            }
        }, SingleAdDetailBean.class);
    }

    /** While loading, the loading dialog; then the ad, its entrance, its audio and the close countdown. */
    public void showContent(boolean loading) {
        if (loading) {
            loadingDialog = new LoadingDialog(this, "加载中");
            loadingDialog.dialog.show();
            return;
        }
        dismissLoading();
        SingleAdDetailBean ad = ad();
        if (ad == null) return;
        ((TextView) findViewById(R.id.xzvoice_tv_sponsor)).setText(ad.sponsorName);
        ((TextView) findViewById(R.id.xzvoice_tv_detail)).setText(ad.advertDetail);
        Glide.with(this).load(ad.sponsorLogo).into((ImageView) findViewById(R.id.xzvoice_iv_logo));
        Glide.with(this).load(ad.sponsorLogo).into((ImageView) findViewById(R.id.xzvoice_iv_banner));
        findViewById(R.id.xzvoice_ad_poster).setVisibility(View.VISIBLE);
        findViewById(R.id.xzvoice_ad_poster).setOnClickListener(v -> openLanding(ad));
        XfermodeTextView slogan = findViewById(R.id.xzvoice_tv_slogan);
        slogan.setText(ad.sloganText);
        slogan.setOnFinishListener(new VoiceRecordFinishListener(this));
        String readText = ad.sloganText;
        try {
            readText = new JSONObject(responseText).getJSONObject("data").getString("readText");
        } catch (Exception e) {
            // no help-read text from the service: the slogan itself is shown
        }
        ((HelpReadAnimTv) findViewById(R.id.xzvoice_tv_help)).startAnim(readText, null);
        audioPath = ad.helpRead == null || ad.helpRead.advertiseAudio == null ? "" : ad.helpRead.advertiseAudio;
        View action = findViewById(R.id.xzvoice_btn_action);
        action.setVisibility("install".equals(ad.adType) ? View.VISIBLE : View.GONE);
        action.setOnClickListener(v -> download(ad));
        CustomVoiceImage mic = findViewById(R.id.detail_record_btn);
        mic.setOnClickListener(v -> onMicrophone());
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(new RecognitionEventAdapter(this));
        View adInfo = findViewById(R.id.xzvoice_ad_info);
        adInfo.setScaleX(0.8f);
        adInfo.setScaleY(0.8f);
        adInfo.setTranslationY(SpeechUtils.dp(40));
        PageConfig config = pageConfig.data;
        animator = new VoiceAdAnimator(config.voiceMode, config.readMode, new CardAnimator(), adInfo,
                findViewById(R.id.xzvoice_iv_bg), findViewById(R.id.xzvoice_iv_banner), findViewById(R.id.xzvoice_ad_poster),
                findViewById(R.id.xzvoice_content), mic, findViewById(R.id.xzvoice_read_layout),
                findViewById(R.id.xzvoice_tv_ad_tip), findViewById(R.id.xzvoice_iv_mask), actions);
        animator.fadeInAdViews();
        SloganSequence sequence = new SloganSequence();
        sequence.setAdDetail(SpeechVoice.getMCurrentAdDetailBean());
        sequence.setListener(this);
        SloganSequence.Companion.playSloganAudio(sequence);
        onShow();
    }

    private SingleAdDetailBean ad() {
        SingleAdDetailBean bean = SpeechVoice.getMCurrentAdDetailBean();
        return bean == null ? null : bean.data;
    }

    private void openLanding(SingleAdDetailBean ad) {
        if (ad.landingType == 2) SpeechWebLocationActivity.start(this, ad.landingUrl);
        else if (ad.landingType == 3) SpeechWebViewActivity.start(this, ad.landingUrl);
        else SpeechWebActivity.start(this, ad.landingUrl);
    }

    /** The first tap turns the microphone and flips its introduce in; later taps listen at once. */
    private void onMicrophone() {
        CustomVoiceImage mic = findViewById(R.id.detail_record_btn);
        if (!mic.isEnabled()) return;
        if (animator.animationUtils.rotateInAnimator != null) {
            actions.onStart();
            return;
        }
        ObjectAnimator turn = ObjectAnimator.ofFloat(mic, "rotationY", 0f, 360f).setDuration(300L);
        turn.addListener(new RotateAnimListener(animator));
        turn.start();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Shows the tip of that name (a string resource), or the text itself. */
    public void showTip(String tip) {
        int id = getResources().getIdentifier(tip, "string", getPackageName());
        ((TextView) findViewById(R.id.xzvoice_tv_tip)).setText(id == 0 ? tip : getString(id));
    }

    /** A wrong or empty read: the failure tip, and the ad info plays back in for another try. */
    private void readFailed() {
        showTip("tip_fail");
        View adInfo = findViewById(R.id.xzvoice_ad_info);
        ObjectAnimator back = ObjectAnimator.ofPropertyValuesHolder(adInfo,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f));
        back.setDuration(300L).addListener(new ReverseAnimListener(animator));
        back.start();
    }

    private static String plain(String text) {
        return text == null ? "" : text.replaceAll("[\\p{P}\\s]", "");
    }

    /** The entrance and its replays drive the microphone. */
    private final PageActionListener actions = new PageActionListener() {
        @Override
        public void onStart() {
            showTip("tip_listening");
            asr.send("asr.start", "{}", null, 0, 0);
        }

        @Override
        public void onStop() {
            if (asr != null) asr.send("asr.cancel", "{}", null, 0, 0);
        }

        @Override
        public void onReset() {
            showTip("tip_read");
        }

        @Override
        public void onFinish() {
            onStop();
        }
    };

    // SingleAdListener: the help-read audio and the page's own events.
    @Override
    public void onComplete() {
        showTip("tip_listen");
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onAdLoaded(SingleAdDetailBean adData) {
        showTip("tip_read");
    }

    @Override
    public void onShow() {
        CountDownCloseImg close = findViewById(R.id.xzvoice_close);
        close.startCountDown(pageConfig.data.closeCountdown);
        close.setOnClickListener(v -> {
            if (close.countDownTimer == null) onClose();
        });
        timer.start(1000L, () -> onCountdown(++seconds));
    }

    @Override
    public void onCountdown(long duration) {
        ((TextView) findViewById(R.id.xzvoice_tv_time)).setText("已停留 " + duration + " 秒");
    }

    @Override
    public void onClose() {
        onBackPressed();
    }

    // RecognitionCallback: the speech recognizer's results.
    @Override
    public void onFinalResult(String[] results, RecognitionResult result) {
        String heard = results == null || results.length == 0 ? "" : results[0];
        if (!plain(heard).isEmpty() && plain(heard).equals(plain(ad().sloganText))) {
            heardText = heard;
            findViewById(R.id.detail_record_btn).setEnabled(false);
            ((XfermodeTextView) findViewById(R.id.xzvoice_tv_slogan)).startFinish();
        } else {
            readFailed();
        }
    }

    @Override
    public void onError(int errorCode, int subErrorCode, String message, RecognitionResult result) {
        readFailed();
    }

    @Override
    public void onLoaded() { }

    @Override
    public void onUnloaded() { }

    @Override
    public void onReady() { }

    @Override
    public void onBegin() { }

    @Override
    public void onEnd() { }

    @Override
    public void onPartialResult(String[] results, RecognitionResult result) { }

    @Override
    public void onNluResult(String nluResult) { }

    @Override
    public void onFinish(RecognitionResult result) { }

    @Override
    public void onLongSpeechFinish() { }

    @Override
    public void onExit() { }

    @Override
    public void onVolume(int percent, int volume) { }

    @Override
    public void onAudio(byte[] data, int offset, int length) { }

    // HomeRedPackageListener: the red package after the read, with the ads left to read.
    @Override
    public void onRedPackage(HomeRedPackageBean redPackageBean) {
        HomeRedPackageBean pack = redPackageBean == null ? null : redPackageBean.data;
        if (pack == null) return;
        findViewById(R.id.xzvoice_read_layout).setVisibility(View.GONE);
        findViewById(R.id.xzvoice_over).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.xzvoice_tv_reward)).setText("+" + pack.reward + "元 " + pack.tips);
        List<SingleAdDetailBean> ads = pack.ads == null ? new ArrayList<>() : pack.ads;
        RecyclerView ticker = findViewById(R.id.xzvoice_rv_ticker);
        ticker.setLayoutManager(new RecyclerScrollHelper().new ScrollingLayoutManager(this,
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)));
        ticker.setAdapter(new AdListAdapter(ads));
        if (!ads.isEmpty()) ticker.smoothScrollToPosition(ads.size() - 1);
        RecyclerView list = findViewById(R.id.xzvoice_rv_ads);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.addItemDecoration(new SpacingItemDecoration(this, (int) SpeechUtils.dp(12)));
        AdListAdapter adapter = new AdListAdapter(ads);
        adapter.positionListener = position -> openAd(ads.get(position).adId);
        list.setAdapter(adapter);
    }

    @Override
    public void onError(String errorMsg) {
        showError(errorMsg);
    }

    /** An ad of the red package's list opens in a new page. */
    private void openAd(String adId) {
        SpeechUtils.request(ApiUrls.SINGLE_AD_URL, "{\"page\":1,\"sourceType\":1,\"adId\":\"" + adId + "\"}", new DataCallback() {
            @Override
            public void getDataSuccess(Object response) {
                finish();
                start(SpeechVoiceActivity.this, (SingleAdDetailBean) response, 3);
            }

            @Override
            public void getDataFail(String errorMsg, int errorCode) {
                showError(errorMsg);
            }
        }, SingleAdDetailBean.class);
    }

    /** The install ad's APK is downloaded to the installer's folder, then handed to the installer. */
    private void download(SingleAdDetailBean ad) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ad.sponsorName + ".apk");
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(ad.downloadUrl).build()).execute();
                 FileOutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
                MainHandler.mainHandler.post(() -> {
                    SpeechUtils.post(ApiUrls.DOWNLOAD_SUCCESS_URL, "{\"adId\":\"" + ad.adId + "\"}", new NoopCallbackB());
                    installStarted = true;
                    ApkInstaller.install(this, ad.sponsorName, ad.logId);
                });
            } catch (Exception e) {
                MainHandler.mainHandler.post(() -> showError("下载失败"));
            }
        }).start();
    }

    /** Back from the installer with the app still missing: the service's install-again offer. */
    @Override
    public void onResume() {
        super.onResume();
        SingleAdDetailBean ad = ad();
        if (!installStarted || ad == null) return;
        try {
            getPackageManager().getPackageInfo(ad.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SpeechUtils.request(ApiUrls.INSTALL_AGAIN_URL, "{\"adId\":\"" + ad.adId + "\"}", new DataCallback() {
                @Override
                public void getDataSuccess(Object response) {
                    if (!isFinishing()) new RetryInstallDialog(SpeechVoiceActivity.this, (RetryInstallResponseBean) response).show();
                }

                @Override
                public void getDataFail(String errorMsg, int errorCode) {
                }
            }, RetryInstallResponseBean.class);
        }
    }

    @Override
    public void onDestroy() {
        timer.stop();
        actions.onStop();
        super.onDestroy();
    }

    /** Leaving with the ad unread asks the service's unread-exit offer and hands it to the host's hook. */
    @Override
    public void onBackPressed() {
        if (!read && SpeechVoice.getOnUnreadExit() != null) {
            SingleAdDetailBean ad = ad();
            SpeechUtils.request(ApiUrls.UNREAD_EXIT_URL, "{\"adId\":\"" + (ad == null ? "" : ad.adId) + "\"}", new DataCallback() {
                @Override
                public void getDataSuccess(Object response) {
                    AgainReadConfigBean offer = response == null ? null : ((AgainReadConfigBean) response).data;
                    if (offer == null) finish();
                    else if (!isFinishing()) SpeechVoice.getOnUnreadExit().invoke(SpeechVoiceActivity.this, offer);
                }

                @Override
                public void getDataFail(String errorMsg, int errorCode) {
                    finish();
                }
            }, AgainReadConfigBean.class);
        } else {
            super.onBackPressed();
        }
    }

    /** The ads left to read, by sponsor and slogan. */
    private static final class AdListAdapter extends ItemAdapter {
        private final List<SingleAdDetailBean> ads;

        AdListAdapter(List<SingleAdDetailBean> ads) {
            this.ads = ads;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            item.setPadding(16, 16, 16, 16);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ((TextView) holder.itemView).setText(ads.get(position).sponsorName + "：" + ads.get(position).sloganText);
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }
    }
}
