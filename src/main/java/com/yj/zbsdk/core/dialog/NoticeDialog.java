/*
 * Builds a general notice dialog with an optional title image, title, description and confirm and
 * cancel buttons, set up by chained add* calls on the instance from builder(). The constructor
 * inflates the layout, hides the title image, colors the confirm text with the theme color and
 * makes the cancel button only dismiss. Each add* call then replaces text, visibility or click
 * behavior. Because the add* methods replace listeners, the last call for a given button wins.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.manager.ThemeStyleManager;
import com.yj.zbsdk.core.utils.DeviceUtils;

public class NoticeDialog extends AlertDialog {
    public static NoticeDialog builder(Context context) {
        return new NoticeDialog(context);
    }

    private ImageView mImgTitle;
    private TextView mTitle, mDesc;
    private TextView mConfirmBtn;
    private TextView mCancelBtn;
    /**
     * Kept so addTitleImg can load drawables from resources.
     */
    private Context mContext;

    public NoticeDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.mContext = context;
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.zb_dialog_notice, null);

        //设置布局
        setCanceledOnTouchOutside(true);
        setView(view);

        mImgTitle = view.findViewById(R.id.iv_title);
        mTitle = view.findViewById(R.id.tv_title);
        mDesc = view.findViewById(R.id.tv_desc);
        mConfirmBtn = view.findViewById(R.id.tv_confirm);
        mCancelBtn = view.findViewById(R.id.tv_cancel);
        // The theme color is applied only on API 16 and above; on older versions the confirm color
        // from the layout stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mConfirmBtn.setTextColor(ThemeStyleManager.getInstance().getThemeColor());
        }
        // Hidden until addTitleImg supplies an image.
        mImgTitle.setVisibility(View.GONE);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the description after the window is shown; unlike addDesc, it changes only the text,
     * not mDesc's visibility.
     */
    public void show(String msg) {
        show();
        mDesc.setText(msg);
    }

    public NoticeDialog addTitleImg(int resId) {
        mImgTitle.setImageDrawable(mContext.getResources().getDrawable(resId));
        mImgTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public NoticeDialog addTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public NoticeDialog addDesc(CharSequence desc) {
        mDesc.setText(desc);
        mDesc.setVisibility(View.VISIBLE);
        return this;
    }

    public NoticeDialog addConfirmListener(final DialogConfrimListener confrimListener) {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confrimListener != null) {
                    confrimListener.onConfirm();
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Same as the one-argument form, but it also replaces the confirm button's label.
     */
    public NoticeDialog addConfirmListener(String title, final DialogConfrimListener confrimListener) {
        mConfirmBtn.setText(title);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confrimListener != null) {
                    confrimListener.onConfirm();
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Hooks the dialog's cancel event (back key or touch outside), not the cancel button, whose
     * click calls dismiss() and so does not fire this. cancelListener must be non-null, since it
     * is called without a check.
     */
    public NoticeDialog addCancelListener(final DialogCancelListener cancelListener) {
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelListener.onCancel();
            }
        });
        return this;
    }

    /**
     * Replaces the cancel button's label and click handler, colors its text with the theme color
     * without any API check, and forces it visible. Unlike the other overload, the callback runs
     * on the button click, and the dialog then dismisses.
     */
    public NoticeDialog addCancelListener(String title, final DialogCancelListener cancelListener) {
        mCancelBtn.setText(title);
        mCancelBtn.setTextColor(ThemeStyleManager.getInstance().getThemeColor());
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        mCancelBtn.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A null listener leaves any earlier dismiss listener in place. The callback runs on every
     * dismissal, including those from the confirm and cancel buttons.
     */
    public NoticeDialog addDismissListener(final DialogDismissListener dismissListener) {
        if (dismissListener != null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissListener.onDismiss();
                }
            });
        }
        return this;
    }

    public interface DialogConfrimListener {
        void onConfirm();
    }

    public interface DialogCancelListener {
        void onCancel();
    }

    public interface DialogDismissListener {
        void onDismiss();
    }
}
