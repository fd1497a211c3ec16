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

/** The read-again dialog against the voice-ad service stand-in on the replacement backend, which has no ad to give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgainReadDialogTest {
    private SpeechVoiceActivity page;

    @Before
    public void setUp() throws Exception {
        backend.BackendServer.start();
        SpeechVoice.init(ApplicationProvider.getApplicationContext());
        SpeechVoice.setMCurrentAdDetailBean(null);
        ActivityStack.activities.clear();
        page = Robolectric.buildActivity(SpeechVoiceActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (answers come back on OkHttp threads), for at most 3 s. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The service's read-again offer on leaving the page, handed to the dialog as the app joins them. */
    private AgainReadDialog offerOnBack() throws InterruptedException {
        SpeechVoice.setOnUnreadExit((activity, config) -> {
            ActivityStack.activities.push(activity);
            new AgainReadDialog(activity, config).show();
            return Unit.INSTANCE;
        });
        Object before = ShadowDialog.getLatestDialog();
        page.onBackPressed();
        await(() -> ShadowDialog.getLatestDialog() != before);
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
        await(() -> GsonUtil.lastCode != 0);
        assertEquals(204, GsonUtil.lastCode);
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void exitClosesTheDialogAndTheFlowOnce() throws Exception {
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
