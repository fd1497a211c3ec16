/*
 * Runs when the XfermodeTextView finishes. It marks the record button as succeeded and shows the
 * success tip, then ends the recording through SpeechVoiceActivity.finishRecord. That call comes
 * either after a one-second pause or when the recorded audio finishes playing.
 */
package com.lansalix.ad.replacelib.adflow;

import android.media.MediaPlayer;
import android.os.Handler;

import com.lansalix.ad.R;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.lansalix.ad.ui.custom.CustomVoiceImage;
import com.lansalix.ad.ui.custom.XfermodeTextView;

import kotlin.text.StringsKt;

public final class VoiceRecordFinishListener implements XfermodeTextView.OnFinishListener {
   public final SpeechVoiceActivity activity;
   public VoiceRecordFinishListener(SpeechVoiceActivity activity) { this.activity = activity; }
   @Override
   public void onFinish() {
       CustomVoiceImage btn = (CustomVoiceImage) activity.findView(R.id.detail_record_btn);
       // The button lookup may return null; the tip and the finish step still run without it.
       if (btn != null) {
           btn.resetState();
           btn.imageView.setImageResource(
                   R.drawable.xz_voice_detail_voice_btn_image_success_dialog);
       }
       activity.showTip("tip_success");
       // With a blank path, such as an empty or all-space string, there is nothing to play, so
       // finishRecord runs after a fixed 1000 ms delay.
       if (StringsKt.isBlank(activity.audioPath)) {
           // A Handler built with no arguments binds to the calling thread's Looper, so onFinish
           // must run on a Looper thread such as the main thread.
           new Handler().postDelayed(new java.lang.Runnable() {
               @Override
               public final void run() { SpeechVoiceActivity.finishRecord(activity); }
           }, 1000);
           return;
       }
       // Here finishRecord waits for playback, running from the player's completion listener.
       SloganPlayer.Companion.getInstance().play(activity.audioPath, new MediaPlayer.OnCompletionListener() {
           @Override
           public final void onCompletion(MediaPlayer it) { SpeechVoiceActivity.finishRecord(activity); }
       });
   }
}
