/*
 * Feeds a page-config fetch result into SpeechVoiceActivity: a PageConfig with data is stored on
 * the activity and page 1 is loaded, while failures are ignored.
 */
package com.lansalix.ad.replacelib.adflow;

import com.lansalix.ad.bean.PageConfig;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;

public final class ActivityDataCallback implements DataCallback {
   public final SpeechVoiceActivity activity;
   public ActivityDataCallback(SpeechVoiceActivity activity) { this.activity = activity; }
   @Override
   public void getDataFail(String errorMsg, int errorCode) { }
   @Override
   public void getDataSuccess(Object response) {
       // Any response that is not a PageConfig stores null, replacing an earlier config on the
       // activity.
       activity.pageConfig = (PageConfig)(response instanceof PageConfig ? response : null);
       if (activity.pageConfig != null && (PageConfig) activity.pageConfig.data != null) {
           activity.loadPage(1);
       }
   }
}
