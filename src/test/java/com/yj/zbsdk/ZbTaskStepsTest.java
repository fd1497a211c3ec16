/*
 * Drives the step viewer and the image viewer of a task's details under Robolectric with native
 * graphics, against the backend that ZbTesting's install starts or reuses. Each test logs a fresh
 * user in, opens task details through ZbTesting.details or applied, and taps rows of the details'
 * lists. Robolectric records a started activity instead of launching it, so the test builds each
 * screen itself from the intent ZbTesting.started returns. Asynchronous work is awaited with
 * ZbTesting.waitFor, which idles the main looper until its condition holds or 30 seconds pass.
 */
package com.yj.zbsdk;

import static com.yj.zbsdk.ZbTesting.details;
import static com.yj.zbsdk.ZbTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.yj_zxing.decode.BitmapDecoder;
import com.yj.zbsdk.enum_.OrderType;
import com.yj.zbsdk.module.ImageViewerActivity;
import com.yj.zbsdk.module.ZB_FullStepsActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The full-screen step viewer (link, copy, image-text and QR steps) and the image viewer of a validate step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZbTaskStepsTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the first item of the primary clip, so it throws if nothing has been copied yet.
     */
    private static String clip(Application app) {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Taps a row of the details' step list and returns the step viewer that the tap started. The
     * row must already be laid out, or findViewHolderForAdapterPosition returns null. Waiting for
     * btn_recognition makes sure the pager's pages exist before the caller reads them.
     */
    private static ZB_FullStepsActivity openStep(ZB_TaskDetailsActivity a, int row) throws InterruptedException {
        RecyclerView steps = a.findViewById(R.id.mTaskRecyclerView);
        steps.findViewHolderForAdapterPosition(row).itemView.performClick();
        ZB_FullStepsActivity f = Robolectric.buildActivity(ZB_FullStepsActivity.class, ZbTesting.started(ZB_FullStepsActivity.class)).setup().get();
        waitFor("the step pages", () -> f.findViewById(R.id.btn_recognition) != null);
        return f;
    }

    @Test
    public void stepViewerPagesOpensCopiesAndReadsTheQrCode() throws Exception {
        // The application is kept so that the clipboard can be read later.
        Application app = ZbTesting.login("steps-user");
        ZB_TaskDetailsActivity a = details("101", OrderType.ORDER.getSource());

        // before applying, the steps only ask to sign up
        ZB_FullStepsActivity f = openStep(a, 3);
        // Before applying, the page for row 3 shows its hint, and recognition only answers with
        // the sign-up toast.
        assertEquals("扫码关注", text(f, R.id.tvStepDesc));
        assertEquals(View.VISIBLE, f.findViewById(R.id.item_tv_hint).getVisibility());
        f.findViewById(R.id.btn_recognition).performClick();
        assertEquals("请先报名！", ZbTesting.toast());
        // Finishing the unapplied viewer leaves g as the only step viewer that the rest of the
        // test drives.
        f.finish();

        a.findViewById(R.id.btnApply).performClick();
        // Applying is asynchronous, so the test polls the details' data until the server's status
        // "1" arrives.
        waitFor("the task applied", () -> "1".equals(a.mData.apply_task_status));
        // Row 0 opens the pager on the first of the task's 4 steps, which are shown one per page:
        // link, copy, image-text, QR.
        ZB_FullStepsActivity g = openStep(a, 0);
        ViewPager pager = g.findViewById(R.id.stepViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("打开链接下载", text(g, R.id.tvStepDesc));
        g.findViewById(R.id.btnOpenLink).performClick();
        // The link button starts an ACTION_VIEW on the step's link, and the copy button puts that
        // same link on the clipboard.
        Intent view = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.invalid/app", view.getDataString());
        g.findViewById(R.id.btnCopyLink).performClick();
        assertEquals("http://example.invalid/app", clip(app));

        pager.setCurrentItem(1);
        assertEquals("复制邀请码", text(g, R.id.tvStepDesc));
        g.findViewById(R.id.tvCopyText).performClick();
        assertEquals("INV101", clip(app));

        // The image-text page holds its own inner pager of 2 images. Moving to index 1 sets
        // tvCurrentPage to "2", a count that starts at 1.
        pager.setCurrentItem(2);
        ViewPager images = g.findViewById(R.id.imgViewPager);
        assertEquals(2, images.getAdapter().getCount());
        images.setCurrentItem(1);
        assertEquals("2", text(g, R.id.tvCurrentPage));

        // Recognition decodes the QR image off the main thread, so the test polls for the started
        // activity. The one-element array lets the lambda hand back the intent it found.
        pager.setCurrentItem(3);
        g.findViewById(R.id.btn_recognition).performClick();
        Intent[] scanned = new Intent[1];
        waitFor("the QR code read", () -> (scanned[0] = shadowOf(g).getNextStartedActivity()) != null);
        assertEquals("http://example.invalid/follow/101", scanned[0].getDataString());

        // gallery() must be called before the save tap, so that the MediaStore insert writes into
        // this stream. Decoding the saved bytes with the zxing decoder proves that the saved
        // picture is the QR image itself.
        ByteArrayOutputStream saved = ZbTesting.gallery();
        g.findViewById(R.id.btnSaveQr).performClick();
        waitFor("the QR image saved", () -> "保存成功".equals(ZbTesting.toast()));
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals("http://example.invalid/follow/101", BitmapDecoder.syncDecodeQRCode(image));
    }

    @Test
    public void qrCodeThatNoAppOpensShowsItsText() throws Exception {
        Application app = ZbTesting.login("qr-user");
        ZB_TaskDetailsActivity a = ZbTesting.applied("101");
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so recognition falls back to a toast of the QR text.
        shadowOf(app).checkActivities(true); // no app on the device opens the QR code's link
        RecyclerView steps = a.findViewById(R.id.mTaskRecyclerView);
        // Here the button is tapped in the details' own step row, without opening the viewer.
        steps.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btn_recognition).performClick();
        waitFor("the QR text shown", () -> "http://example.invalid/follow/101".equals(ZbTesting.toast()));
        // Whatever dialog was shown last must not be left open after the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void validateStepImageOpensInTheViewerAndSaves() throws Exception {
        ZbTesting.login("viewer-user");
        ZB_TaskDetailsActivity a = details("102", OrderType.ORDER.getSource());
        RecyclerView validate = a.findViewById(R.id.mTaskValidateRecyclerView);
        // Tapping the sample image of task 102's first validate row starts ImageViewerActivity.
        validate.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_img).performClick();
        ImageViewerActivity v = Robolectric.buildActivity(ImageViewerActivity.class, ZbTesting.started(ImageViewerActivity.class)).setup().get();
        assertEquals("关注成功截图", text(v, R.id.tv_notes));
        // There is only one image, so the page total reads "1" and the right arrow is gone.
        assertEquals("1", text(v, R.id.tv_sum_page));
        assertEquals(View.GONE, v.findViewById(R.id.iv_right).getVisibility());
        ViewPager pager = v.findViewById(R.id.viewPager);
        ByteArrayOutputStream saved = ZbTesting.gallery();
        // A long press on the pager's first page saves that image. The check then decodes the
        // saved bytes and expects a width of 48 pixels, and expects that no other screen was
        // started.
        pager.getChildAt(0).performLongClick();
        waitFor("the image saved", () -> "保存成功".equals(ZbTesting.toast()));
        assertEquals(48, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());
        assertNull(shadowOf(v).getNextStartedActivity());
    }
}
