/*
 * Declares the typed binding for the item_withdrawal layout and the factory methods that produce
 * one. Each inflate or bind overload without a component argument passes DataBindingUtil's default
 * component to its deprecated twin. The twin inflates or binds R.layout.item_withdrawal through
 * ViewDataBinding. A concrete subclass implements setItem, which fills mItem for the views to
 * read.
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
 * Binding for item_withdrawal: one withdrawal record.
 */
public abstract class ItemWithdrawalBinding extends ViewDataBinding {
    /**
     * Record shown by the row; null until setItem is called, and getItem returns it as stored.
     */
    @Bindable
    protected com.dalsaza.jiangezhi.bean.WithdrawalDataList mItem;

    /**
     * _localFieldCount is how many observable fields the subclass tracks for change callbacks.
     */
    protected ItemWithdrawalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The implementation stores the record, marks it dirty and requests a rebind of the row's text
     * views.
     */
    public abstract void setItem(@Nullable com.dalsaza.jiangezhi.bean.WithdrawalDataList item);

    @Nullable
    public com.dalsaza.jiangezhi.bean.WithdrawalDataList getItem() {
        return mItem;
    }

    @NonNull
    public static ItemWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the row is added to root; a non-null root also supplies the
        // layout params.
        return ViewDataBinding.<ItemWithdrawalBinding>inflateInternal(inflater, R.layout.item_withdrawal, root, attachToRoot, component);
    }

    @NonNull
    public static ItemWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the row comes back detached and without layout params from a container.
        return ViewDataBinding.<ItemWithdrawalBinding>inflateInternal(inflater, R.layout.item_withdrawal, null, false, component);
    }

    public static ItemWithdrawalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWithdrawalBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already hold the inflated item_withdrawal layout, or the lookup cannot
        // produce this type.
        return (ItemWithdrawalBinding) bind(component, view, R.layout.item_withdrawal);
    }
}
