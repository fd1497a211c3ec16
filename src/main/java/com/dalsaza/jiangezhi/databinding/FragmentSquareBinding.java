/*
 * Declares the views of R.layout.fragment_square and the bindable SquareFragment.ProxyClick
 * handler. These views are a RecyclerView, a SwipeRefreshLayout, sixteen TextViews and two plain
 * Views. Static factories either inflate that layout or bind an existing view to it. A concrete
 * subclass resolves the views passed to the constructor and implements setClick. Factories without
 * a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.dalsaza.jiangezhi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaza.jiangezhi.R;

public abstract class FragmentSquareBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView dataRl;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshJobList;
    @NonNull
    public final TextView tvAllTime;
    @NonNull
    public final TextView tvAllTime2;
    @NonNull
    public final TextView tvMoney1;
    @NonNull
    public final TextView tvMoney2;
    @NonNull
    public final TextView tvMoreNewJob;
    @NonNull
    public final TextView tvMoreSignUpJob;
    @NonNull
    public final TextView tvTag1;
    @NonNull
    public final TextView tvTag12;
    @NonNull
    public final TextView tvTag2;
    @NonNull
    public final TextView tvTag22;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTime2;
    @NonNull
    public final TextView tvWorkName;
    @NonNull
    public final TextView tvWorkName2;
    @NonNull
    public final TextView tvWorkType;
    @NonNull
    public final TextView tvWorkType2;
    @NonNull
    public final View view1;
    @NonNull
    public final View view12;
    @Bindable
    protected com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick mClick;
    /**
     * Takes twenty views in a fixed order after the count of observable fields. Many arguments
     * share the TextView type, so swapping two of them still compiles but binds the wrong views.
     */
    protected FragmentSquareBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView dataRl, SwipeRefreshLayout swipeRefreshJobList, TextView tvAllTime, TextView tvAllTime2, TextView tvMoney1, TextView tvMoney2, TextView tvMoreNewJob, TextView tvMoreSignUpJob, TextView tvTag1, TextView tvTag12, TextView tvTag2, TextView tvTag22, TextView tvTime, TextView tvTime2, TextView tvWorkName, TextView tvWorkName2, TextView tvWorkType, TextView tvWorkType2, View view1, View view12) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dataRl = dataRl;
        this.swipeRefreshJobList = swipeRefreshJobList;
        this.tvAllTime = tvAllTime;
        this.tvAllTime2 = tvAllTime2;
        this.tvMoney1 = tvMoney1;
        this.tvMoney2 = tvMoney2;
        this.tvMoreNewJob = tvMoreNewJob;
        this.tvMoreSignUpJob = tvMoreSignUpJob;
        this.tvTag1 = tvTag1;
        this.tvTag12 = tvTag12;
        this.tvTag2 = tvTag2;
        this.tvTag22 = tvTag22;
        this.tvTime = tvTime;
        this.tvTime2 = tvTime2;
        this.tvWorkName = tvWorkName;
        this.tvWorkName2 = tvWorkName2;
        this.tvWorkType = tvWorkType;
        this.tvWorkType2 = tvWorkType2;
        this.view1 = view1;
        this.view12 = view12;
    }
    /**
     * Implemented by the concrete subclass, which stores the handler and schedules a rebind.
     */
    public abstract void setClick(@Nullable com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick Click);
    /**
     * Returns the current handler, or null if none has been set.
     */
    @Nullable
    public com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick getClick() {
        return mClick;
    }
    /**
     * Delegates to the four-argument form with the default binding component.
     */
    @NonNull
    public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_square under root. The new view is attached only when attachToRoot is
        // true.
        return ViewDataBinding.<FragmentSquareBinding>inflateInternal(inflater, R.layout.fragment_square, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, using the default component.
     */
    @NonNull
    public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must place the returned root view itself.
        return ViewDataBinding.<FragmentSquareBinding>inflateInternal(inflater, R.layout.fragment_square, null, false, component);
    }
    /**
     * Binds an already inflated view, using the default component.
     */
    @NonNull
    public static FragmentSquareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSquareBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from fragment_square.
        return (FragmentSquareBinding)bind(component, view, R.layout.fragment_square);
    }
}
