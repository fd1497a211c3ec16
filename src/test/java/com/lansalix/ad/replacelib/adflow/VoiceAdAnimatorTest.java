package com.lansalix.ad.replacelib.adflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lansalix.ad.R;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.lansalix.ad.ui.custom.CustomVoiceImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The three-stage page entrance: fade in, ad info intro, microphone flip, then the mic is live. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceAdAnimatorTest {
    @Test
    public void readModeEntranceEndsWithTheMicrophoneEnabled() {
        SpeechVoiceActivity page = Robolectric.buildActivity(SpeechVoiceActivity.class).setup().get();
        CustomVoiceImage mic = (CustomVoiceImage) page.findView(R.id.detail_record_btn);
        mic.setEnabled(false);
        View adInfo = new View(page), content = new View(page), read = new View(page), tip = new View(page), mask = new View(page);
        adInfo.setTranslationY(100f);
        content.setVisibility(View.INVISIBLE);
        read.setVisibility(View.GONE);
        mask.setVisibility(View.INVISIBLE);
        int[] resets = {0};
        PageActionListener listener = new PageActionListener() {
            @Override public void onStart() { }
            @Override public void onStop() { }
            @Override public void onReset() { resets[0]++; }
            @Override public void onFinish() { }
        };
        VoiceAdAnimator animator = new VoiceAdAnimator(false, true, new CardAnimator(), adInfo, new View(page),
                new View(page), new View(page), content, mic, read, tip, mask, listener);

        animator.fadeInAdViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, resets[0]);
        assertTrue(mic.isEnabled());
        assertEquals(View.VISIBLE, mic.getEnabledIcon().getVisibility());
        assertEquals(View.INVISIBLE, mic.getDisabledIcon().getVisibility());
        assertEquals(0f, adInfo.getTranslationY(), 0.01f);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1f, content.getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, read.getVisibility());
        assertEquals(1f, tip.getAlpha(), 0.01f);
    }
}
