/*
 * Shows the remaining VIP membership time and counts it down once a second. addTimeTips takes
 * either an expiry in epoch seconds or a remaining duration in seconds. It writes the first text
 * at once and, if time remains, starts a CountDownTimer that rewrites the text on each tick. At
 * zero the dialog dismisses itself and opens a VipOverDueTipsDialog wired with the listener stored
 * by addDialogSubmitCListener. Both dismissal and window detachment cancel the timer.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DateUtils;
import com.yj.zbsdk.core.utils.DeviceUtils;

/**
 * vip会员剩余时长提示弹窗
 */
public class VipOpenTipsDialog extends AlertDialog {
    public static VipOpenTipsDialog builder(Context context) {
        return new VipOpenTipsDialog(context);
    }

    private TextView tvTips;
    private Context mContext;
    /**
     * Set by addTimeTips only when time remains and null otherwise, which is why the cancel paths
     * check it.
     */
    private CountDownTimer timer;

    /**
     * Read only when the countdown finishes, so it may be set before or after addTimeTips.
     */
    private VipOverDueTipsDialog.DialogSubmitCListener listener;

    public VipOpenTipsDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.mContext = context;
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.zb_aso_dialog_viptips_1, null);

        //设置布局
        setCanceledOnTouchOutside(true);
        setView(view);

        view.findViewById(R.id.btn_go).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());

        tvTips = view.findViewById(R.id.tv_tips);
        setOnDismissListener(dialog -> {
            if (timer != null) {
                timer.cancel();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A second stopping point for the timer, for when the window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    public VipOpenTipsDialog addTimeTips(String time) {
        // Converts epoch seconds to milliseconds left. An expiry 90 s ahead gives l = 90000 and a
        // first text of 90 seconds in the dd天HHmmss format. A past expiry gives l <= 0, so the
        // text shows a non-positive value and no timer starts.
        long l = Long.parseLong(time) * 1000 - System.currentTimeMillis();
        Log.e("addTimeTips--->", System.currentTimeMillis() + "");
        tvTips.setText("会员剩余时长：" + DateUtils.getNumberTime(String.valueOf(l / 1000), DateUtils.FormatType.dd天HHmmss));
        if (l > 0) {
            timer = new CountDownTimer(l, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTips.setText("会员剩余时长：" + DateUtils.getNumberTime(String.valueOf(millisUntilFinished / 1000), DateUtils.FormatType.dd天HHmmss));
                }

                @Override
                public void onFinish() {
                    dismiss();
                    VipOverDueTipsDialog.builder(mContext).addSubmitListener(listener).show();
                }
            };
            timer.start();
        }
        return this;
    }

    /**
     * Takes the seconds remaining rather than an expiry; 0 or a negative value shows the text but
     * starts no timer.
     */
    public VipOpenTipsDialog addTimeTips(int time) {
        Log.e("addTimeTips--->", System.currentTimeMillis() + "");
        tvTips.setText("会员剩余时长：" + DateUtils.getNumberTime(String.valueOf(time), DateUtils.FormatType.dd天HHmmss));
        if (time > 0) {
            // Multiplying by 1000L makes the product a long, so a large count of seconds does not
            // overflow int.
            timer = new CountDownTimer(time * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTips.setText("会员剩余时长：" + DateUtils.getNumberTime(String.valueOf(millisUntilFinished / 1000), DateUtils.FormatType.dd天HHmmss));
                }

                @Override
                public void onFinish() {
                    dismiss();
                    VipOverDueTipsDialog.builder(mContext).addSubmitListener(listener).show();
                }
            };
            timer.start();
        }
        return this;
    }

    public VipOpenTipsDialog addDialogSubmitCListener(final VipOverDueTipsDialog.DialogSubmitCListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 点击提交按钮的回调
     **/
    public interface DialogSubmitCListener {
        void onSubmit();
    }
}
