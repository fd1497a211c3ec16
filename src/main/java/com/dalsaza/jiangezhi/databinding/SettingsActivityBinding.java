/*
 * Declares the typed binding for settings_activity. It exposes the tvVersion view and the click
 * variable, along with factory methods that inflate or bind that layout. Overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated versions. A
 * subclass implements setClick.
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
 * Binding for settings_activity: five rows, each calling SettingsActivity.ProxyClick.
 */
public abstract class SettingsActivityBinding extends ViewDataBinding {
    /**
     * Found by id only and bound to no expression, so its text must be set from code.
     */
    @NonNull
    public final android.widget.TextView tvVersion;
    /**
     * Receiver of the row clicks; the listeners read it at click time, so null means clicks are
     * ignored.
     */
    @Bindable
    protected com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick mClick;

    /**
     * The subclass pulls tvVersion out of its mapped views and hands it up here.
     */
    protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvVersion = tvVersion;
    }

    /**
     * The implementation stores the receiver and marks it dirty; stored listeners pick it up on
     * the next click.
     */
    public abstract void setClick(@Nullable com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick click);

    @Nullable
    public com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick getClick() {
        return mClick;
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the layout is added to root; a non-null root also gives layout
        // params.
        return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, root, attachToRoot, component);
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, so it comes back detached and without container layout
        // params.
        return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, null, false, component);
    }

    public static SettingsActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must hold the inflated settings_activity layout, or the lookup yields no
        // binding of this type.
        return (SettingsActivityBinding) bind(component, view, R.layout.settings_activity);
    }
}
