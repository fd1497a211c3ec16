/*
 * Typed handle to the activity_integral_main layout: it exposes the two id-only lists as final
 * fields and holds the vm and click variables that the layout reads. Each inflate and bind factory
 * ends in the library's inflateInternal or bind with this layout id, and takes the default binding
 * component when none is passed. The implementing subclass supplies the setters and the work of
 * pushing values into views.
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
 * Binding for activity_integral_main: the offer wall's earnings, banner, ticker and task entries.
 */
public abstract class ActivityIntegralMainBinding extends ViewDataBinding {
    /**
     * Set once from the mapped view array. It carries no binding expression, so whoever owns this
     * binding sets up its adapter and scrolling.
     */
    @NonNull
    public final com.dalsaza.jiangezhi.other.AutoScrollRecyclerView broadcastRl;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView taskRl;
    /**
     * Read by getVm and written only through the subclass's setVm, which also marks the view-model
     * bit dirty.
     */
    @Bindable
    protected com.dalsaza.jiangezhi.ui.activity.integralWall.vm.HomeViewModel mVm;
    @Bindable
    protected com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click mClick;

    /**
     * The local field count sizes the base's table of observed slots; the subclass passes 4, one
     * for each LiveData it watches.
     */
    protected ActivityIntegralMainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.dalsaza.jiangezhi.other.AutoScrollRecyclerView broadcastRl, androidx.recyclerview.widget.RecyclerView taskRl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.broadcastRl = broadcastRl;
        this.taskRl = taskRl;
    }

    public abstract void setVm(@Nullable com.dalsaza.jiangezhi.ui.activity.integralWall.vm.HomeViewModel vm);

    @Nullable
    public com.dalsaza.jiangezhi.ui.activity.integralWall.vm.HomeViewModel getVm() {
        return mVm;
    }

    public abstract void setClick(@Nullable com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click click);

    @Nullable
    public com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click getClick() {
        return mClick;
    }

    @NonNull
    public static ActivityIntegralMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityIntegralMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityIntegralMainBinding>inflateInternal(inflater, R.layout.activity_integral_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityIntegralMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params on the root of activity_integral_main are
        // not applied to the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityIntegralMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityIntegralMainBinding>inflateInternal(inflater, R.layout.activity_integral_main, null, false, component);
    }

    /**
     * Only a view inflated from activity_integral_main fits, because the layout id here decides
     * which binding class the library builds and casts.
     */
    public static ActivityIntegralMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityIntegralMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityIntegralMainBinding) bind(component, view, R.layout.activity_integral_main);
    }
}
