/*
 * Declares the binding type for one row of the item_income_details layout, holding the InCome
 * record to show. The inflate overloads all reach inflateInternal with this layout id, and the
 * bind overloads reach the base bind. Overloads without a component fall back to DataBindingUtil's
 * default component. The concrete subclass implements setItem and fills the views.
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
 * Binding for item_income_details: one income record.
 */
public abstract class ItemIncomeDetailsBinding extends ViewDataBinding {
    /**
     * Holds the record shown by the row. It is null until setItem is called and is read back by
     * getItem.
     */
    @Bindable
    protected com.dalsaza.jiangezhi.bean.InCome mItem;

    protected ItemIncomeDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the record, mark it dirty and schedule a rebind, so views update on
     * the next pass rather than at once.
     */
    public abstract void setItem(@Nullable com.dalsaza.jiangezhi.bean.InCome item);

    @Nullable
    public com.dalsaza.jiangezhi.bean.InCome getItem() {
        return mItem;
    }

    /**
     * attachToRoot chooses between returning the row unattached, as list adapters need, and adding
     * it to root.
     */
    @NonNull
    public static ItemIncomeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemIncomeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here with the item_income_details layout id.
        return ViewDataBinding.<ItemIncomeDetailsBinding>inflateInternal(inflater, R.layout.item_income_details, root, attachToRoot, component);
    }

    @NonNull
    public static ItemIncomeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemIncomeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent no parent layout params are applied to the inflated root.
        return ViewDataBinding.<ItemIncomeDetailsBinding>inflateInternal(inflater, R.layout.item_income_details, null, false, component);
    }

    public static ItemIncomeDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemIncomeDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_income_details.
        return (ItemIncomeDetailsBinding) bind(component, view, R.layout.item_income_details);
    }
}
