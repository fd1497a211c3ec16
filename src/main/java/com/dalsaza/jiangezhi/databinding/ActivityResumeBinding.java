/*
 * Exposes the resume layout's four radio buttons, two radio groups and title bar as final fields,
 * and holds two layout variables: a ResumeVM and a ResumeActivity.ProxyClick. It also provides the
 * static entry points that either inflate activity_resume or attach to an already inflated copy. A
 * concrete subclass supplies setVm and setClick and fills the view fields through the protected
 * constructor. The two getters only return whatever was last stored in mVm and mClick.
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
 * Binding for activity_resume: the resume form, two-way bound to ResumeVM.resume.
 */
public abstract class ActivityResumeBinding extends ViewDataBinding {
    /**
     * The view fields are assigned once in the constructor from its arguments and never
     * reassigned, so callers can read them directly for the binding's whole life.
     */
    @NonNull
    public final android.widget.RadioButton rbMan;
    @NonNull
    public final android.widget.RadioButton rbSb;
    @NonNull
    public final android.widget.RadioButton rbWoman;
    @NonNull
    public final android.widget.RadioButton rbXs;
    @NonNull
    public final android.widget.RadioGroup rgSex;
    @NonNull
    public final android.widget.RadioGroup rgSf;
    @NonNull
    public final com.hjq.bar.TitleBar titleBar;
    /**
     * Null until a subclass stores a view model; getVm returns this field as is.
     */
    @Bindable
    protected com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM mVm;
    @Bindable
    protected com.dalsaza.jiangezhi.ui.activity.ResumeActivity.ProxyClick mClick;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected ActivityResumeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RadioButton rbMan, android.widget.RadioButton rbSb, android.widget.RadioButton rbWoman, android.widget.RadioButton rbXs, android.widget.RadioGroup rgSex, android.widget.RadioGroup rgSf, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rbMan = rbMan;
        this.rbSb = rbSb;
        this.rbWoman = rbWoman;
        this.rbXs = rbXs;
        this.rgSex = rgSex;
        this.rgSf = rgSf;
        this.titleBar = titleBar;
    }

    /**
     * Abstract, so the concrete binding decides how a new view model is stored and when the views
     * are rebound.
     */
    public abstract void setVm(@Nullable com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM vm);

    @Nullable
    public com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM getVm() {
        return mVm;
    }

    public abstract void setClick(@Nullable com.dalsaza.jiangezhi.ui.activity.ResumeActivity.ProxyClick click);

    @Nullable
    public com.dalsaza.jiangezhi.ui.activity.ResumeActivity.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Uses the default component held by DataBindingUtil, which is null unless the app installed
     * one.
     */
    @NonNull
    public static ActivityResumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityResumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityResumeBinding>inflateInternal(inflater, R.layout.activity_resume, root, attachToRoot, component);
    }

    /**
     * With no parent, the layout is inflated detached and is not added to any view group.
     */
    @NonNull
    public static ActivityResumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityResumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityResumeBinding>inflateInternal(inflater, R.layout.activity_resume, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_resume layout. The cast narrows the
     * general binding that the base bind returns.
     */
    public static ActivityResumeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityResumeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityResumeBinding) bind(component, view, R.layout.activity_resume);
    }
}
