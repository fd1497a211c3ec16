/*
 * Builds one ticker line from a Broadcast by joining fixed text with the payid and integral values
 * into a single string for one text view. setItem sets dirty bit 0x1 and invalidateAll sets bit
 * 0x2, and both request a rebind. executeBindings rebuilds the string when either bit is set. The
 * root and the text view sit in slots 0 and 1.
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
 * Binds one Broadcast line of the ticker: who withdrew how much.
 */
public class ItemMessageTagBindingImpl extends ItemMessageTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-mapped views, so both slots are found through layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // values
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // inverse binding events

    public ItemMessageTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots hold the root LinearLayout and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMessageTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so changes inside a Broadcast show only after setItem or
        // invalidateAll.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full rebind, while setItem uses 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled. Any other id returns false.
        if (BR.item == variableId) {
            setItem((com.dalsaza.jiangezhi.bean.Broadcast) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null Broadcast is accepted, but the line still renders, as shown in executeBindings.
     */
    public void setItem(@Nullable com.dalsaza.jiangezhi.bean.Broadcast Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock so a setItem during this pass schedules
            // another pass.
            mDirtyFlags = 0;
        }
        com.dalsaza.jiangezhi.bean.Broadcast item = mItem;
        if ((dirtyFlags & 0x2L) != 0) {
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: payid "88" and integral "5" give "用户88成功提现5元". A null item does not blank
            // the line, because string concatenation turns each null into "null".
            TextViewBindingAdapter.setText(this.mboundView1, "用户" + (item != null ? item.getPayid() : null) + "成功提现" + (item != null ? item.getIntegral() : null) + "元");
        }
    }
}
