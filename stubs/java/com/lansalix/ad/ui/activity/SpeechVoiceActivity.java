// Stand-in for the voice-ad service's ad page (an ad service: not rebuilt). It holds the fields and
// calls the project's adflow code uses, and shows that the service has no ad to give.
package com.lansalix.ad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lansalix.ad.R;
import com.lansalix.ad.bean.AgainReadConfigBean;
import com.lansalix.ad.bean.PageConfig;
import com.lansalix.ad.bean.response.SingleAdDetailBean;
import com.lansalix.ad.entrance.SpeechVoice;

public class SpeechVoiceActivity extends AppCompatActivity {
    public PageConfig pageConfig;
    public String responseText = "";
    public String audioPath = "";

    public static void start(Context context, SingleAdDetailBean bean, int sourceType) {
        SpeechVoice.setMCurrentAdDetailBean(bean);
        Intent intent = new Intent(context, SpeechVoiceActivity.class).putExtra("sourceType", sourceType);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The service answers "no ad" to every page request. */
    public static void loadData(SpeechVoiceActivity activity, boolean refresh, int page) {
        activity.showContent(false);
    }

    public static void finishRecord(SpeechVoiceActivity activity) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzvoice_activity_speech_voice);
        SingleAdDetailBean ad = SpeechVoice.getMCurrentAdDetailBean();
        showContent(ad != null && ad.data != null);
    }

    public void loadPage(int page) {
        showContent(pageConfig != null && pageConfig.data != null);
    }

    public void showContent(boolean hasAd) {
        ((TextView) findViewById(R.id.xzvoice_tv_content)).setText(hasAd ? responseText : "暂无广告");
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void showTip(String tip) {
        ((TextView) findViewById(R.id.xzvoice_tv_tip)).setText(tip);
    }

    @Override
    public void onBackPressed() {
        SingleAdDetailBean ad = SpeechVoice.getMCurrentAdDetailBean();
        if ((ad == null || ad.data == null) && SpeechVoice.getOnUnreadExit() != null) {
            AgainReadConfigBean offer = new AgainReadConfigBean();
            offer.showExit = true;
            offer.text = new AgainReadConfigBean.Text();
            offer.text.tips = "暂无广告，是否再试一次？";
            offer.text.buttonText = "再试一次";
            offer.text.exitText = "退出";
            SpeechVoice.getOnUnreadExit().invoke(this, offer);
        } else {
            super.onBackPressed();
        }
    }
}
