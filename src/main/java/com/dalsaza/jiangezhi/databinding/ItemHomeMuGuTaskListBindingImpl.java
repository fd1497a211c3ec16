/*
 * Fills one task row from a ClientSampleTaskData: the image view loads the item's icon URL through
 * ImageViewAttrAdapter.loadImage, and three text views show its name, description and money text.
 * setItem stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2. executeBindings pushes all four values whenever either bit is set. Because no layout ids
 * are mapped, the five views sit in slots 0 to 4 of the bindings array.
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
 * Binds one Moku task row: icon, name, description and reward.
 */
public class ItemHomeMuGuTaskListBindingImpl extends ItemHomeMuGuTaskListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view gets an id-based slot, so all five views are found through their layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // values
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // inverse binding events

    public ItemHomeMuGuTaskListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root LinearLayout and the four views that receive values.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHomeMuGuTaskListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields the item is not observed. Changes inside an item do not refresh
        // the row until setItem or invalidateAll is called.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the row shows its values, which are null until an item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind. Bit 0x1 marks a new item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted. Other ids return false, and a wrongly typed value throws
        // ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.fendasz.moku.planet.source.bean.ClientSampleTaskData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No equality check is made, so setting the same item again still triggers a rebind. A null
     * item is allowed and clears the row.
     */
    public void setItem(@Nullable com.fendasz.moku.planet.source.bean.ClientSampleTaskData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so that a setItem arriving during the
            // pass schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fendasz.moku.planet.source.bean.ClientSampleTaskData item = mItem;
        if ((dirtyFlags & 0x2L) != 0) {
        }
        // The 0x3 mask covers either bit. Example: after only setItem the flags are 0x1, 0x1 & 0x3
        // = 0x1 is non-zero, and all four views refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item passes a null URL, and what happens then is up to loadImage.
            com.dalsaza.jiangezhi.other.bindadapter.ImageViewAttrAdapter.loadImage(this.mboundView1, item != null ? item.getIconUrl() : null);
            // When the item is null each text view is given null, which shows as empty text.
            TextViewBindingAdapter.setText(this.mboundView2, item != null ? item.getShowName() : null);
            TextViewBindingAdapter.setText(this.mboundView3, item != null ? item.getDescription() : null);
            TextViewBindingAdapter.setText(this.mboundView4, item != null ? item.getShowMoney() : null);
        }
    }
}
