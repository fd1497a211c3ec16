/*
 * Declares the binding type for one ticker line of the item_message_tag layout, holding the
 * Broadcast to show. Every inflate overload reaches inflateInternal with this layout id, and every
 * bind overload reaches the base bind. DataBindingUtil's default component is used when none is
 * passed. The subclass implements setItem and builds the line's text.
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
 * Binding for item_message_tag: one line of the withdrawal ticker.
 */
public abstract class ItemMessageTagBinding extends ViewDataBinding {
    /**
     * The Broadcast behind the line. It may be null and is exposed through getItem.
     */
    @Bindable
    protected com.dalsaza.jiangezhi.bean.Broadcast mItem;

    protected ItemMessageTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the value, set a dirty bit and schedule a rebind rather than updating
     * the text immediately.
     */
    public abstract void setItem(@Nullable com.dalsaza.jiangezhi.bean.Broadcast item);

    @Nullable
    public com.dalsaza.jiangezhi.bean.Broadcast getItem() {
        return mItem;
    }

    /**
     * attachToRoot true adds the line to root, while false returns it for the caller, such as an
     * adapter, to place.
     */
    @NonNull
    public static ItemMessageTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMessageTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the item_message_tag layout id.
        return ViewDataBinding.<ItemMessageTagBinding>inflateInternal(inflater, R.layout.item_message_tag, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMessageTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMessageTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means no parent layout params are applied to the line's root view.
        return ViewDataBinding.<ItemMessageTagBinding>inflateInternal(inflater, R.layout.item_message_tag, null, false, component);
    }

    public static ItemMessageTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageTagBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind finds the binding for this layout id, and the cast expects a view inflated
        // from item_message_tag.
        return (ItemMessageTagBinding) bind(component, view, R.layout.item_message_tag);
    }
}
