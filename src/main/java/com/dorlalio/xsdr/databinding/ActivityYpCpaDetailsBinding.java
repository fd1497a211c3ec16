/*
 * Typed handle for the CPA details layout: it holds thirteen views of that layout as final fields,
 * plus the bindable vm. The static inflate and bind create the concrete binding through the
 * default data-binding component, and setVm is implemented by that concrete subclass.
 */
package com.dorlalio.xsdr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalio.xsdr.R;
import com.dorlalio.xsdr.ui.vm.YPCpaVM;
import com.hjq.bar.TitleBar;

public abstract class ActivityYpCpaDetailsBinding extends ViewDataBinding {
    @NonNull
    public final CardView card1;
    @NonNull
    public final CardView card2;
    @NonNull
    public final CardView card3;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final RecyclerView rlDescription;
    @NonNull
    public final RecyclerView rlSubmit;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvStep;
    @NonNull
    public final TextView tvTag1;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewLine;
    /**
     * Null until the subclass's setVm stores a vm; getVm only reads it.
     */
    @Bindable
    protected YPCpaVM mVm;
    /**
     * The subclass passes the views in this exact parameter order; swapping two of the same type
     * would compile but wire the wrong views.
     */
    protected ActivityYpCpaDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card1, CardView card2, CardView card3, ImageView ivIcon, RecyclerView rlDescription, RecyclerView rlSubmit, TitleBar titleBar, TextView tvMoney, TextView tvNote, TextView tvStep, TextView tvTag1, TextView tvTitle, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.ivIcon = ivIcon;
        this.rlDescription = rlDescription;
        this.rlSubmit = rlSubmit;
        this.titleBar = titleBar;
        this.tvMoney = tvMoney;
        this.tvNote = tvNote;
        this.tvStep = tvStep;
        this.tvTag1 = tvTag1;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }
    /**
     * Abstract: the concrete subclass decides how a new vm is stored and rebound.
     */
    public abstract void setVm(@Nullable YPCpaVM vm);
    @Nullable
    public YPCpaVM getVm() {
        return mVm;
    }
    @NonNull
    public static ActivityYpCpaDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the layout's root is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityYpCpaDetailsBinding>inflateInternal(inflater, R.layout.activity_yp_cpa_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityYpCpaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached binding; the caller adds its root view itself.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ActivityYpCpaDetailsBinding bind(@NonNull View view) {
        // The view must be the root of activity_yp_cpa_details for this to succeed.
        return (ActivityYpCpaDetailsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_yp_cpa_details);
    }
}
