/*
 * Walks one submission of task 101 end to end against the test server. Once the task is applied,
 * the details' apply button submits it. The button is tapped before each validate step is filled,
 * and each tap must stop with a toast that names the first unfilled step. The screenshot step goes
 * through an ACTION_GET_CONTENT pick, whose result the test feeds back with a generated PNG; the
 * upload ends when the step's upContent holds the served URL. The final tap starts the success
 * screen, and reopening the task from the user's orders shows that the server kept the submission.
 */
package com.yj.zbsdk;

import static com.yj.zbsdk.ZbTesting.details;
import static com.yj.zbsdk.ZbTesting.started;
import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.enum_.OrderType;
import com.yj.zbsdk.module.zb.ZB_CommitSuccessActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Submitting a task: a screenshot uploaded per validate step, text typed, commit, the success screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZbTaskSubmitTest {

    @Test
    public void screenshotAndTextAreSubmittedAndTheSuccessScreenShowsTheAuditTime() throws Exception {
        Application app = ZbTesting.login("submit-user");
        ZB_TaskDetailsActivity a = ZbTesting.applied("101");

        // nothing filled: the first missing step stops the submission
        a.findViewById(R.id.btnApply).performClick();
        // With nothing filled, the toast names step 1.
        assertEquals("请完成步骤1手机截图!", ZbTesting.toast());

        RecyclerView validate = a.findViewById(R.id.mTaskValidateRecyclerView);
        validate.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_up_img).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The 60x100 bitmap is checked again after the server serves it back, so any scaling or
        // re-encoding of its size during upload would fail the check.
        File shot = new File(app.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the file's URI to the details screen as if the picker had
        // returned it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // The upload runs in the background, and upContent stays empty until it finishes.
        waitFor("the screenshot uploaded", () -> !android.text.TextUtils.isEmpty(a.getMTaskValidateStepAdapter().getDatas().get(0).upContent));
        String uploaded = a.getMTaskValidateStepAdapter().getDatas().get(0).upContent;
        try (InputStream in = new URL(uploaded).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(60, served.getWidth());
            assertEquals(100, served.getHeight());
        }

        // With step 1 filled, the stop moves to step 2. Typing into row 1's et_content fills that
        // step.
        a.findViewById(R.id.btnApply).performClick();
        assertEquals("请完成步骤2输入注册手机号!", ZbTesting.toast());
        ((EditText) validate.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_content)).setText("13800000000");

        a.findViewById(R.id.btnApply).performClick();
        Intent success = started(ZB_CommitSuccessActivity.class);
        // The time extra is a string of Unix seconds. For example, a submit at t must give about t
        // + 43200, with 60 s allowed for the test's own run time.
        long time = Long.parseLong(success.getStringExtra("time"));
        assertTrue(Math.abs(time - System.currentTimeMillis() / 1000 - 12 * 3600) < 60); // task 101 is audited within 12 h
        ZB_CommitSuccessActivity s = Robolectric.buildActivity(ZB_CommitSuccessActivity.class, success).setup().get();
        // The pattern is formatted in the JVM's default time zone. For example, 5 March at 14:20
        // prints 03月05日14点, followed by 前审核完成.
        String expected = new SimpleDateFormat("MM月dd日HH点", Locale.CHINA).format(new Date(time * 1000));
        assertEquals("预计" + expected + "前审核完成", ((TextView) s.findViewById(R.id.tvDesc)).getText().toString());
        // A successful submit also finishes the details screen.
        assertTrue(a.isFinishing());

        // the server keeps the submission: opened from the order, the task shows as under audit
        ZB_TaskDetailsActivity again = details(a.getMPresenter().userTaskId, OrderType.MYORDER.getSource());
        assertEquals("101", again.mData.id);
        assertEquals("审核中", ((TextView) again.findViewById(R.id.tvNormalPrice)).getText().toString());
    }
}
