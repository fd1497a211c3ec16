/*
 * Fills the share screen from three LiveData values of ShareViewModel: a code string, an image
 * source string and an invite number. It routes three taps to ShareActivity.Click. Setters and
 * LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, re-reads every value, re-registers the LiveData observers in
 * slots 0 to 2, and writes the views. Click listeners are attached only after a full invalidate,
 * and each one reads mClick when tapped, so a new click handler needs no reattachment.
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
 * Binds ShareActivity: the user's invite code and its image from ShareViewModel, the code the user was invited with, and the share and enter-code taps.
 */
public class ActivityShareBindingImpl extends ActivityShareBinding implements com.dalsaza.jiangezhi.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, each paired with its slot in the
        // bindings array. Slots 0 to 6 belong to the bound views, which are found through their
        // tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label2, 7);
        sViewsWithIds.put(R.id.label4, 8);
        sViewsWithIds.put(R.id.lb1, 9);
        sViewsWithIds.put(R.id.recyclerViewShare, 10);
        sViewsWithIds.put(R.id.shareTitle, 11);
        sViewsWithIds.put(R.id.tvLable, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // values
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // inverse binding events

    public ActivityShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array. Slots 0 to 6 hold bound views and slots 7 to 12
        // hold the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, one per LiveData slot registered in
        // executeBindings. The views follow in the parent constructor's parameter order, not in
        // slot order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.hjq.bar.TitleBar) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker the layout used to locate this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 3);
        // Schedules the first rebind, so the views are filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit; only it makes executeBindings attach the click
                // listeners. The other bits are 0x1 code, 0x2 code image, 0x4 invite number, 0x8
                // click and 0x10 view model, and the 0x3f mask covers all six.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is pending. Only executeBindings returns the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. An unknown id changes nothing and returns false. A value of the
        // wrong type fails the cast with ClassCastException.
        if (BR.click == variableId) {
            setClick((com.dalsaza.jiangezhi.ui.activity.integralWall.ShareActivity.Click) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.dalsaza.jiangezhi.ui.activity.integralWall.vm.ShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.dalsaza.jiangezhi.ui.activity.integralWall.ShareActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x8 lies only inside the 0x3f mask, so a new handler rewrites the texts and
            // image but does not reattach listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    public void setVm(@Nullable com.dalsaza.jiangezhi.ui.activity.integralWall.vm.ShareViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // On the next pass the LiveData objects are fetched from the new model and the
            // observers move onto them. With a null model all three slots are dropped: the code
            // text is cleared and the invite line shows the not-filled message.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 code, 1 code image, 2
        // invite number. A LiveData change arrives with fieldId BR._all; it sets that slot's bit
        // and returns true so a rebind follows. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen under one lock. A change that lands while the views are being
        // written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalsaza.jiangezhi.ui.activity.integralWall.ShareActivity.Click click = mClick;
        com.dalsaza.jiangezhi.ui.activity.integralWall.vm.ShareViewModel vm = mVm;
        androidx.lifecycle.LiveData<java.lang.String> vmCode = null;
        java.lang.String vmCodeGetValue = null;
        // All three LiveData values are read on every pass, whatever bits are set. Registering a
        // null source drops that slot's observer.
        if (vm != null) {
            vmCode = vm.getCode();
        }
        updateLiveDataRegistration(0, vmCode);
        if (vmCode != null) {
            vmCodeGetValue = vmCode.getValue();
        }
        androidx.lifecycle.LiveData<java.lang.String> vmCodeimg = null;
        java.lang.String vmCodeimgGetValue = null;
        if (vm != null) {
            vmCodeimg = vm.getCodeimg();
        }
        updateLiveDataRegistration(1, vmCodeimg);
        if (vmCodeimg != null) {
            vmCodeimgGetValue = vmCodeimg.getValue();
        }
        androidx.lifecycle.LiveData<java.lang.Integer> vmInvitecode = null;
        java.lang.Integer vmInvitecodeGetValue = null;
        if (vm != null) {
            vmInvitecode = vm.getInvitecode();
        }
        updateLiveDataRegistration(2, vmInvitecode);
        if (vmInvitecode != null) {
            vmInvitecodeGetValue = vmInvitecode.getValue();
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
        }
        // Any dirty bit rewrites both texts and the image, even when only one value changed.
        if ((dirtyFlags & 0x3fL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, vmCodeGetValue);
            com.dalsaza.jiangezhi.other.bindadapter.ImageViewAttrAdapter.loadImage(this.mboundView2, vmCodeimgGetValue);
            // The null test must come before the comparison with 0, because comparing a null
            // Integer unboxes it and throws. Null and 0 both give the not-filled message. A value
            // of 2048 gives the filled prefix followed by 2048.
            TextViewBindingAdapter.setText(this.mboundView6, vmInvitecodeGetValue == null || vmInvitecodeGetValue == 0 ? "尚未填写好友邀请码" : "已填写邀请码：" + vmInvitecodeGetValue);
        }
    }

    /**
     * Each listener calls this with its own sourceId. A null mClick turns the tap into a no-op.
     * mboundView4 (id 2) and mboundView5 (id 3) both call share.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.ShareActivity.Click click = mClick;
                if (click != null) {
                    click.inputCode();
                }
                break;
            }
            case 2: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.ShareActivity.Click click = mClick;
                if (click != null) {
                    click.share();
                }
                break;
            }
            case 3: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.ShareActivity.Click click = mClick;
                if (click != null) {
                    click.share();
                }
                break;
            }
        }
    }
}
