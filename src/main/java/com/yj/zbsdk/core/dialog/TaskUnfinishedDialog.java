/*
 * Warns that a task is unfinished and offers two choices plus a close icon. The close icon works
 * from construction, while the two choice buttons do nothing until addContinueListener and
 * addWorkCListener attach handlers. Each attached handler runs its callback and then dismisses. A
 * dismiss listener set with addDismissListener therefore fires after the chosen callback, and also
 * after the close icon or an outside touch.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DeviceUtils;

public class TaskUnfinishedDialog extends AlertDialog {

    public static TaskUnfinishedDialog builder(Context context) {
        return new TaskUnfinishedDialog(context);
    }

    private LinearLayout btnContinue;
    private LinearLayout btnWorkC;
    private ImageView btn_dismiss;
    /**
     * Stored only for inflating the layout in the constructor.
     */
    private Context mContext;

    public TaskUnfinishedDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.mContext = context;
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.zb_dialog_task_unfinished, null);

        //设置布局
        setCanceledOnTouchOutside(true);
        setView(view);

        btn_dismiss = view.findViewById(R.id.btn_dismiss);
        btnWorkC = view.findViewById(R.id.btnWorkC);
        btnContinue = view.findViewById(R.id.btnContinue);
        // The close icon only dismisses; no choice callback runs, though a dismiss listener does.
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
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
     * Replaces any earlier continue handler; a null listener gives a button that just dismisses.
     */
    public TaskUnfinishedDialog addContinueListener(final DialogContinueListener listener) {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinue();
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Same pattern for the second button: the callback runs first, then dismiss(), so the callback
     * still sees the dialog showing.
     */
    public TaskUnfinishedDialog addWorkCListener(final DialogWorkCListener listener) {
        btnWorkC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWork();
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Sets the single dismiss listener; passing null keeps whatever was set before.
     */
    public TaskUnfinishedDialog addDismissListener(final DialogDismissListener dismissListener) {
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

    public interface DialogContinueListener {
        void onContinue();
    }

    public interface DialogWorkCListener {
        void onWork();
    }

    public interface DialogDismissListener {
        void onDismiss();
    }
}
