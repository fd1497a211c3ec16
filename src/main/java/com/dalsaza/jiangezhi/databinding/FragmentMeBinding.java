/*
 * Declares the views of R.layout.fragment_me and the bindable MeFragment.ProxyClick handler. It
 * also provides static factories that either inflate that layout or bind an already inflated view
 * to it. A concrete subclass supplies setClick, and the variants without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import com.dalsaza.jiangezhi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentMeBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView ivUserIcon;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout meSwipe;
    @NonNull
    public final TextView tvJobIntention;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvPerfection;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvSignUp;
    @Bindable
    protected com.dalsaza.jiangezhi.ui.fragment.MeFragment.ProxyClick mClick;
    /**
     * Receives views the subclass has already resolved from the hierarchy. _localFieldCount is the
     * number of observable fields, passed on to ViewDataBinding.
     */
    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView ivUserIcon, androidx.swiperefreshlayout.widget.SwipeRefreshLayout meSwipe, TextView tvJobIntention, TextView tvNickName, TextView tvPerfection, TextView tvPhone, TextView tvSignUp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUserIcon = ivUserIcon;
        this.meSwipe = meSwipe;
        this.tvJobIntention = tvJobIntention;
        this.tvNickName = tvNickName;
        this.tvPerfection = tvPerfection;
        this.tvPhone = tvPhone;
        this.tvSignUp = tvSignUp;
    }
    /**
     * The subclass stores the handler and schedules the rebind that makes it take effect.
     */
    public abstract void setClick(@Nullable com.dalsaza.jiangezhi.ui.fragment.MeFragment.ProxyClick Click);
    /**
     * Returns the last handler set, or null before any setClick.
     */
    @Nullable
    public com.dalsaza.jiangezhi.ui.fragment.MeFragment.ProxyClick getClick() {
        return mClick;
    }
    /**
     * Same as the four-argument form, with the default binding component.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_me under root. When attachToRoot is true, the new view is added to
        // root.
        return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller must add the returned root view to
        // a container itself.
        return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
    }
    /**
     * Binds a view that is already inflated, using the default component.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_me.
        return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
    }
}
