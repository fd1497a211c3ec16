/*
 * Typed handle to the activity_job_info layout, exposing the share image as a final field and
 * holding the vm variable that the layout reads. The inflate and bind factories all resolve
 * through the library with this layout id, using the default component unless one is given.
 */
package com.dalsaza.jiangezhi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalsaza.jiangezhi.R;

/**
 * Binding for activity_job_info: the job detail, bound to a JobInfoVM.
 */
public abstract class ActivityJobInfoBinding extends ViewDataBinding {
    /**
     * Passed in by the implementing subclass from its mapped views. Because it is final, it stays
     * the same view for the binding's lifetime.
     */
    @NonNull
    public final android.widget.ImageView shareView;
    /**
     * Only the subclass's setVm writes this field; getVm returns whatever was set last, or null
     * before any call.
     */
    @Bindable
    protected com.dalsaza.jiangezhi.ui.viewmodel.JobInfoVM mVm;

    protected ActivityJobInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView shareView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareView = shareView;
    }

    public abstract void setVm(@Nullable com.dalsaza.jiangezhi.ui.viewmodel.JobInfoVM vm);

    @Nullable
    public com.dalsaza.jiangezhi.ui.viewmodel.JobInfoVM getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityJobInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityJobInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityJobInfoBinding>inflateInternal(inflater, R.layout.activity_job_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityJobInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the returned root is not attached, and its layout params are left to
        // whoever adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityJobInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityJobInfoBinding>inflateInternal(inflater, R.layout.activity_job_info, null, false, component);
    }

    public static ActivityJobInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null component means no binding component is used, not the default one; the one-argument
     * bind passes the default.
     */
    @Deprecated
    public static ActivityJobInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityJobInfoBinding) bind(component, view, R.layout.activity_job_info);
    }
}
