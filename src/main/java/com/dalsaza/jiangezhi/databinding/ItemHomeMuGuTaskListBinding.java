/*
 * Declares the binding type for one task row of the item_home_mu_gu_task_list layout, holding the
 * bound ClientSampleTaskData. Every inflate overload ends in inflateInternal with that layout id,
 * and every bind overload ends in the base bind. When no component is given, DataBindingUtil's
 * default component is used. A concrete subclass supplies setItem and the actual view updates.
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
 * Binding for item_home_mu_gu_task_list: one task of the Moku task list.
 */
public abstract class ItemHomeMuGuTaskListBinding extends ViewDataBinding {
    /**
     * Written only through the subclass's setItem and read by getItem and the binding pass. It may
     * be null.
     */
    @Bindable
    protected com.fendasz.moku.planet.source.bean.ClientSampleTaskData mItem;

    protected ItemHomeMuGuTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the item, mark it dirty and request a rebind, so the row updates on
     * the next frame rather than immediately.
     */
    public abstract void setItem(@Nullable com.fendasz.moku.planet.source.bean.ClientSampleTaskData item);

    @Nullable
    public com.fendasz.moku.planet.source.bean.ClientSampleTaskData getItem() {
        return mItem;
    }

    /**
     * With attachToRoot false the row is returned unattached, which is what a list adapter needs.
     * With true it is added to root.
     */
    @NonNull
    public static ItemHomeMuGuTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeMuGuTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call with the fixed item_home_mu_gu_task_list layout id.
        return ViewDataBinding.<ItemHomeMuGuTaskListBinding>inflateInternal(inflater, R.layout.item_home_mu_gu_task_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeMuGuTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeMuGuTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating with a null parent means no parent layout params are applied to the row's
        // root.
        return ViewDataBinding.<ItemHomeMuGuTaskListBinding>inflateInternal(inflater, R.layout.item_home_mu_gu_task_list, null, false, component);
    }

    public static ItemHomeMuGuTaskListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeMuGuTaskListBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for this layout id, and the cast assumes the view was
        // inflated from item_home_mu_gu_task_list.
        return (ItemHomeMuGuTaskListBinding) bind(component, view, R.layout.item_home_mu_gu_task_list);
    }
}
