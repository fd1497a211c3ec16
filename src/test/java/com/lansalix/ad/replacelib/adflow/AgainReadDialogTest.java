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
import org.robolectric.shadows.ShadowDialog;

import kotlin.Unit;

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
    }

    /** The page's read-again offer, handed to the dialog as the app joins them. */
    private AgainReadDialog offerOnBack() {
        SpeechVoice.setOnUnreadExit((activity, config) -> {
            ActivityStack.activities.push(activity);
            new AgainReadDialog(activity, config).show();
            return Unit.INSTANCE;
        });
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (AgainReadDialog) ShadowDialog.getLatestDialog();
    }

    private AgainReadDialog show(boolean showExit) {
        AgainReadConfigBean config = new AgainReadConfigBean();
        config.showExit = showExit;
        AgainReadDialog dialog = new AgainReadDialog(page, config);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmWithNoAdKeepsTheDialogOpen() throws Exception {
        AgainReadDialog dialog = offerOnBack();
        assertTrue(dialog.isShowing());
        assertEquals("再试一次", ((TextView) dialog.findViewById(R.id.xzvoice_dialog_confirm_btn)).getText().toString());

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
        assertEquals(View.INVISIBLE, show(false).findViewById(R.id.xzvoice_dialog_exit).getVisibility());
        AgainReadDialog dialog = offerOnBack();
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
