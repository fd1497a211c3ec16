/*
 * Shows a success message after a plan purchase that the user cannot cancel. addTips fills the
 * message with the plan name, an expiry time reformatted by DateUtils and, for one type, a bonus
 * rate. The only way out is the acknowledge button, which dismisses the dialog and finishes the
 * hosting Activity.
 */
package com.yj.zbsdk.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DateUtils;
import com.yj.zbsdk.core.utils.DeviceUtils;

public class PaySuccessDialog extends AlertDialog {
    public static PaySuccessDialog builder(Context context) {
        return new PaySuccessDialog(context);
    }

    private TextView tvTips;

    /**
     * type 0 picks the order-taking text and shows rate as a percent, so rate "10" reads 10%. Any
     * other type picks the publishing text and ignores rate. Both texts go through Html.fromHtml
     * so the expiry time is drawn in the font color.
     */
    public PaySuccessDialog addTips(int type, String planName, String ExpireTime, String rate) {
        //设置时间
        String time = DateUtils.formatToString(ExpireTime, "yyyy年MM月dd日 HH:mm");
        if (type == 0) {
            //接单套餐
            tvTips.setText(Html.fromHtml("恭喜！您已成功开通接单" + planName + "，将享有任务赏金提价" + rate + "%特权！<br>该套餐即刻生效，有效期至<font color='#E4301E'>" + time + "</font>。到期后可再次续费。"));
        } else {
            tvTips.setText(Html.fromHtml("恭喜！您已成功开通发单" + planName + "，将享有会员发布任务的全部特权！<br>该套餐即刻生效，有效期至<font color='#E4301E'>" + time + "</font>。到期后可再次续费。"));
        }
        return this;
    }

    public PaySuccessDialog(Context context) {
        super(context, R.style.transparent_dialog);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.zb_dialog_pay_success, null);

        //设置布局
        setCanceledOnTouchOutside(false);
        // The back key and outside touches are both disabled, so btnKnow is the only way to close
        // the dialog.
        setCancelable(false);
        setView(view);

        tvTips = view.findViewById(R.id.tvTips);

        view.findViewById(R.id.btnKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity, since the click casts it and finishes it after
                // dismissing.
                dismiss();
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
