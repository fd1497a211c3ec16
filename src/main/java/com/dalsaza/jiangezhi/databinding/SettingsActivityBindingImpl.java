/*
 * Binds the settings screen. Five clickable rows each route a click to one of five actions on the
 * click receiver. Each row gets a shared-style OnClickListener built with its own source id 1 to
 * 5. On click, that listener calls back into _internalCallbackOnClick, which switches on the id
 * and calls action1 to action5 on the current mClick. The listeners are attached once, during the
 * bind that invalidateAll's 0x2 bit triggers. A later setClick needs no listener change, because
 * the receiver is read only when a click happens.
 */
package com.dalsaza.jiangezhi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalsaza.jiangezhi.BR;
import com.dalsaza.jiangezhi.R;

/**
 * Binds SettingsActivity: five rows, each calling its ProxyClick action.
 */
public class SettingsActivityBindingImpl extends SettingsActivityBinding implements com.dalsaza.jiangezhi.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only tvVersion is found by id, not by binding tag; it is placed in slot 6 after the five
        // rows and the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvVersion, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    // values
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // inverse binding events

    public SettingsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: index 0 is the root, 1 to 5 are the rows, and 6 is tvVersion from the id
        // lookup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 goes to the base class as tvVersion; there are no observable fields, so the count
        // is 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root so later bind calls on this view can find this binding again.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 5);
        // Sets the 0x2 bit so the first bind attaches all five listeners, even before setClick is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single bit that attaches the
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, such as 0x1 after setClick, means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false to tell the caller this binding has no such variable.
        if (BR.click == variableId) {
            setClick((com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // OR keeps a pending 0x2, so a setClick made before the first bind does not stop the
            // listeners from being attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Only the flag and the observers change here; the rows keep the listeners they already
        // have.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets a concurrent setClick schedule
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick click = mClick;
        // Only invalidateAll sets 0x2, so listeners are attached at the first bind and after each
        // later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
        }
        // Nothing in the layout reads click during binding, so a 0x1-only pass changes no view.
        if ((dirtyFlags & 0x3L) != 0) {
        }
    }

    /**
     * Reached from a row's listener with its source id. Each case reads mClick at click time and
     * skips the call when it is null. An id outside 1 to 5 matches no case and does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.action1();
                }
                break;
            }
            case 2: {
                com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.action2();
                }
                break;
            }
            case 3: {
                com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.action3();
                }
                break;
            }
            case 4: {
                com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.action4();
                }
                break;
            }
            case 5: {
                com.dalsaza.jiangezhi.ui.adapter.SettingsActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.action5();
                }
                break;
            }
        }
    }
}
