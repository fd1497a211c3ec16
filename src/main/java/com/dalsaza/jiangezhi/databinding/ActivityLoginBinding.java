/*
 * Declares the binding type for the login layout: it holds seven views and two bindable variables,
 * a LoginVM and the activity's ProxyClick, while a subclass supplies the setters and the binding
 * logic. Every inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.activity_login, using the default DataBindingComponent unless one is passed.
 */
package com.dalsaza.jiangezhi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.ui.activity.LoginActivity;
import com.dalsaza.jiangezhi.ui.viewmodel.LoginVM;
import com.hjq.bar.TitleBar;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checked;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final TitleBar logintitleBar;
    @NonNull
    public final EditText password;
    @NonNull
    public final EditText phone;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final TextView smsCode;
    /**
     * Assigned through the abstract setVm; getVm returns it as is, so it is null until a view
     * model is set.
     */
    @Bindable
    protected LoginVM mVm;
    @Bindable
    protected LoginActivity.ProxyClick mClick;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; the
     * view arguments come from the mapped view array.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checked, LinearLayout llBottom, TitleBar logintitleBar, EditText password, EditText phone, LinearLayout phoneLayout, TextView smsCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checked = checked;
        this.llBottom = llBottom;
        this.logintitleBar = logintitleBar;
        this.password = password;
        this.phone = phone;
        this.phoneLayout = phoneLayout;
        this.smsCode = smsCode;
    }

    public LoginVM getVm() {
        return mVm;
    }

    public LoginActivity.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Storing the value and scheduling a rebind is left to the concrete binding.
     */
    public abstract void setVm(@Nullable LoginVM LoginVM);

    public abstract void setClick(@Nullable LoginActivity.ProxyClick ProxyClick);

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    /**
     * The view must be the root of an activity_login layout for the cast to this type to hold.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLoginBinding) bind(component, view, R.layout.activity_login);
    }
}
