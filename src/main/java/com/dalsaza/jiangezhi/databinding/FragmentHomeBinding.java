/*
 * Exposes the home layout's nine views as final fields and carries one layout variable, the
 * HomeFragment.ProxyClick handler. It also provides the static entry points that inflate
 * fragment_home or attach to an already inflated copy. A concrete subclass supplies setClick and
 * fills the fields through the protected constructor. getClick returns whatever was last stored in
 * mClick.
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
 * Binding for fragment_home: the home tab's entries, each calling HomeFragment.ProxyClick.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor, so callers can use these directly,
     * including swipeRefresh and the mJobHotRl list.
     */
    @NonNull
    public final android.widget.TextView hotMore;
    @NonNull
    public final android.widget.ImageView idNew;
    @NonNull
    public final android.widget.ImageView idSc;
    @NonNull
    public final android.widget.ImageView ivJob;
    @NonNull
    public final android.widget.ImageView ivSx;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mJobHotRl;
    @NonNull
    public final android.widget.ImageView msg;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.widget.TextView tvLoction;
    /**
     * Null until a handler is stored. getClick returns it as is.
     */
    @Bindable
    protected com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick mClick;

    /**
     * _localFieldCount goes to ViewDataBinding to size its table of observed fields.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView hotMore, android.widget.ImageView idNew, android.widget.ImageView idSc, android.widget.ImageView ivJob, android.widget.ImageView ivSx, androidx.recyclerview.widget.RecyclerView mJobHotRl, android.widget.ImageView msg, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, android.widget.TextView tvLoction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hotMore = hotMore;
        this.idNew = idNew;
        this.idSc = idSc;
        this.ivJob = ivJob;
        this.ivSx = ivSx;
        this.mJobHotRl = mJobHotRl;
        this.msg = msg;
        this.swipeRefresh = swipeRefresh;
        this.tvLoction = tvLoction;
    }

    /**
     * Abstract, so the concrete binding decides how the handler is stored and when the views are
     * rebound.
     */
    public abstract void setClick(@Nullable com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick click);

    @Nullable
    public com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Passes DataBindingUtil's default component, which is null unless the app installed one.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    /**
     * With no parent, the layout is inflated detached and is not added to any view group.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_home layout. The cast narrows the general
     * binding that the base bind returns.
     */
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHomeBinding) bind(component, view, R.layout.fragment_home);
    }
}
