/*
 * Typed handle for the task-info layout: it exposes the list infoRl, the appeal text tvAppeal and
 * the vm variable the layout reads. The static inflate and bind build the concrete binding through
 * the default component, and setVm is left to the subclass, which records the change and schedules
 * a rebind.
 */
package com.dorlalio.xsdr.databinding;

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

import com.dorlalio.xsdr.R;
import com.dorlalio.xsdr.ui.vm.YPCpaVM;

public abstract class ActivityYPTaskInfoBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView infoRl;
    @NonNull
    public final TextView tvAppeal;
    /**
     * Written only by the subclass's setVm; getVm returns it, null until set.
     */
    @Bindable
    protected YPCpaVM mVm;
    protected ActivityYPTaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView infoRl, TextView tvAppeal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoRl = infoRl;
        this.tvAppeal = tvAppeal;
    }
    public abstract void setVm(@Nullable YPCpaVM vm);
    @Nullable
    public YPCpaVM getVm() {
        return mVm;
    }
    @NonNull
    public static ActivityYPTaskInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityYPTaskInfoBinding>inflateInternal(inflater, R.layout.activity_y_p_task_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityYPTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must add the root view, for instance through
        // setContentView.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ActivityYPTaskInfoBinding bind(@NonNull View view) {
        // The view must be the root of activity_y_p_task_info for the cast to hold.
        return (ActivityYPTaskInfoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_y_p_task_info);
    }
}
