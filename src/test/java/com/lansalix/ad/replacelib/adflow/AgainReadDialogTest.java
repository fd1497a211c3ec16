package com.lansalix.ad.replacelib.adflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.lansalix.ad.R;
import com.lansalix.ad.bean.AgainReadConfigBean;
import com.lansalix.ad.entrance.SpeechVoice;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The read-again dialog against the voice-ad service stand-in, which has no ad to give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgainReadDialogTest {
    private SpeechVoiceActivity page;

    @Before
    public void setUp() {
        SpeechVoice.init(ApplicationProvider.getApplicationContext());
        SpeechVoice.setMCurrentAdDetailBean(null);
        ActivityStack.activities.clear();
        page = Robolectric.buildActivity(SpeechVoiceActivity.class).setup().get();
        ActivityStack.activities.push(page);
    }

    private AgainReadDialog show(boolean showExit) {
        AgainReadConfigBean config = new AgainReadConfigBean();
        config.showExit = showExit;
        config.text = new AgainReadConfigBean.Text();
        config.text.tips = "再读一条广告？";
        config.text.buttonText = "再读一次";
        config.text.exitText = "退出";
        AgainReadDialog dialog = new AgainReadDialog(page, config);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmWithNoAdKeepsTheDialogOpen() throws Exception {
        AgainReadDialog dialog = show(false);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.xzvoice_dialog_exit).getVisibility());
        assertEquals("再读一次", ((TextView) dialog.findViewById(R.id.xzvoice_dialog_confirm_btn)).getText().toString());

        GsonUtil.lastCode = 0;
        dialog.findViewById(R.id.xzvoice_dialog_confirm_btn).performClick();
        // the answer comes back on an OkHttp thread and is handed to the main thread
        for (int i = 0; i < 100 && GsonUtil.lastCode == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(204, GsonUtil.lastCode);
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void exitClosesTheDialogAndTheFlowOnce() {
        AgainReadDialog dialog = show(true);
        View exit = dialog.findViewById(R.id.xzvoice_dialog_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());

        exit.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(page.isFinishing());
        assertTrue(ActivityStack.activities.isEmpty());

        // a second click within 800 ms is ignored
        ActivityStack.activities.push(page);
        exit.performClick();
        assertEquals(1, ActivityStack.activities.size());
    }
}
