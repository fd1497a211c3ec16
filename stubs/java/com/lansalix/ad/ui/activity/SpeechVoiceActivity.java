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
import com.lansalix.ad.replacelib.adflow.ApiUrls;
import com.lansalix.ad.replacelib.adflow.DataCallback;
import com.lansalix.ad.replacelib.adflow.SpeechUtils;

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

    /** Leaving with no ad read asks the service's unread-exit offer and hands it to the host's hook. */
    @Override
    public void onBackPressed() {
        SingleAdDetailBean ad = SpeechVoice.getMCurrentAdDetailBean();
        if ((ad == null || ad.data == null) && SpeechVoice.getOnUnreadExit() != null) {
            SpeechUtils.request(ApiUrls.UNREAD_EXIT_URL, "{}", new DataCallback() {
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
}
