/*
 * Base activity that pairs a presenter with a view. onCreate inflates the subclass layout,
 * registers the activity in ActivityStack and gets the presenter and view from the subclass
 * factories; onDestroy removes it from the stack again. Layouts are sized against a 360 dp wide
 * design through AndroidAutoSize's CustomAdapt. showError gives a shared error path that closes
 * the loading dialog before showing a toast.
 */
package com.lansalix.ad.replacelib.adflow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseMvpActivity<V extends ActivityView, P extends BasePresenter<V>> extends AppCompatActivity implements ActivityView, CustomAdapt {

    public V view;
    public P presenter;

    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    @Override
    public void showError(String errorMsg) {
        dismissLoading();
        SpeechUtils.toast(errorMsg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The push happens before the presenter and view are created, so the activity is already
        // on the stack if the null checks below throw.
        ActivityStack.activities.push(this);
        // Each factory runs only while its field is still null, so a value assigned before
        // super.onCreate is kept.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        // A subclass factory that returns null stops creation here.
        if (presenter == null) {
            throw new NullPointerException("Presenter 不能为空");
        }
        if (view == null) {
            throw new NullPointerException("View 不能为空");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Errors from dismiss are printed and swallowed, so showError still reaches its toast.
            try {
                if (loadingDialog.dialog != null) {
                    loadingDialog.dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        // Width-based adaptation with a 360 dp design width: on a 1080 px wide screen, 1 dp scales
        // to 3 px.
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 360;
    }
}
