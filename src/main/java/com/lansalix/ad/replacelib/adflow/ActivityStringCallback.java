/*
 * Delivers a string HTTP response to SpeechVoiceActivity as responseText and then calls
 * showContent(false). On a transport error it calls SpeechVoiceActivity.loadData with false and 1.
 */
package com.lansalix.ad.replacelib.adflow;

import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public final class ActivityStringCallback extends StringCallback {
   public final SpeechVoiceActivity activity;
   public ActivityStringCallback(SpeechVoiceActivity activity) { this.activity = activity; }
   @Override
   public void onResponse(Object response, int id) {
       String response2 = (String)response;  // 获取响应
       if (response2 == null) {
           response2 = "";  // 处理空响应
       }
       // A null body is stored as empty text, so later readers of responseText get a non-null
       // string.
       activity.responseText = response2;
       activity.showContent(false);
   }

   @Override
   public void onError(Call call, Exception e, int id) {
       SpeechVoiceActivity.loadData(activity, false, 1);
   }
}
