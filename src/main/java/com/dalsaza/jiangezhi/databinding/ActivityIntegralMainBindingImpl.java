/*
 * Pushes HomeViewModel's four LiveData values into the offer-wall views and routes five taps to
 * the Click handler. Setters and LiveData callbacks only set bits in mDirtyFlags and ask for a
 * rebind. Later, executeBindings takes and clears those bits under a lock, re-reads every value
 * and re-registers each LiveData slot. The bits are 0x1 today, 0x2 total, 0x4 sign state, 0x8
 * banner, 0x10 vm, 0x20 click and 0x40 full refresh, and only a full refresh also attaches the
 * click listeners.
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
 * Binds IntegralMainActivity: today's and total earnings, the sign-in state and the banner from HomeViewModel, and the entries to Click.
 */
public class ActivityIntegralMainBindingImpl extends ActivityIntegralMainBinding implements com.dalsaza.jiangezhi.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views land at slots 10 and 11 of the 12-slot array that mapBindings fills; views
        // with binding expressions are found by their tags at slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.broadcastRl, 10);
        sViewsWithIds.put(R.id.taskRl, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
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

    public ActivityIntegralMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views by slot, and the private
        // constructor then casts them to their expected types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityIntegralMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.dalsaza.jiangezhi.other.AutoScrollRecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag from each bound view once the view is captured, which frees the
        // view's tag for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 5);
        // Starts the first full pass. It overwrites the all-ones starting flags with 0x40 alone,
        // which still covers every update in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending update, whether it came from a setter, a LiveData
            // change or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id this layout doesn't declare returns false and changes nothing; a value of the
        // wrong type throws at the cast.
        if (BR.vm == variableId) {
            setVm((com.dalsaza.jiangezhi.ui.activity.integralWall.vm.HomeViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dalsaza.jiangezhi.ui.activity.integralWall.vm.HomeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Only marks 0x10. The LiveData slots are re-registered against the new view model
            // during the next executeBindings, which also drops the old model's slots.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setClick(@Nullable com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // Changing the handler needs no new listeners, because each callback reads mClick at
            // tap time. The bit still triggers the text updates, since 0x20 is inside the 0x7f
            // mask.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Reached when the LiveData registered at slot 0 emits. For example, a new today
                // value sets 0x1, and returning true asks for a rebind, so the text views refresh
                // on the next pass.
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
            case 3 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives while views are
        // being updated therefore sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null vm every LiveData stays null and each slot is unregistered. The views below
        // are then set from nulls: null texts, a null sign value and no banner URL.
        com.dalsaza.jiangezhi.ui.activity.integralWall.vm.HomeViewModel vm = mVm;
        com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click click = mClick;
        androidx.lifecycle.LiveData<java.lang.String> vmTodayearned = null;
        java.lang.String vmTodayearnedGetValue = null;
        if (vm != null) {
            vmTodayearned = vm.getTodayearned();
        }
        // Registration ties slot 0 to this LiveData so that its changes reach onFieldChange;
        // passing null removes whatever was observed there before.
        updateLiveDataRegistration(0, vmTodayearned);
        if (vmTodayearned != null) {
            vmTodayearnedGetValue = vmTodayearned.getValue();
        }
        androidx.lifecycle.LiveData<java.lang.String> vmTotalearned = null;
        java.lang.String vmTotalearnedGetValue = null;
        if (vm != null) {
            vmTotalearned = vm.getTotalearned();
        }
        updateLiveDataRegistration(1, vmTotalearned);
        if (vmTotalearned != null) {
            vmTotalearnedGetValue = vmTotalearned.getValue();
        }
        androidx.lifecycle.LiveData<java.lang.Integer> vmIsSign = null;
        java.lang.Integer vmIsSignGetValue = null;
        if (vm != null) {
            vmIsSign = vm.isSign();
        }
        updateLiveDataRegistration(2, vmIsSign);
        if (vmIsSign != null) {
            vmIsSignGetValue = vmIsSign.getValue();
        }
        androidx.lifecycle.LiveData<java.util.List<java.lang.String>> vmBanner = null;
        java.util.List<java.lang.String> vmBannerGetValue = null;
        if (vm != null) {
            vmBanner = vm.getBanner();
        }
        updateLiveDataRegistration(3, vmBanner);
        if (vmBanner != null) {
            vmBannerGetValue = vmBanner.getValue();
        }
        // Listeners are attached only on a full refresh, meaning the first pass after construction
        // or after invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback5);
        }
        // 0x7f covers every bit, so any dirty change rewrites all four views, not only the one
        // whose value moved.
        if ((dirtyFlags & 0x7fL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, vmTodayearnedGetValue);
            TextViewBindingAdapter.setText(this.mboundView2, vmTotalearnedGetValue);
            com.dalsaza.jiangezhi.other.bindadapter.TextAdapter.setSign(this.mboundView3, vmIsSignGetValue);
            // Only the first banner URL is shown: for ["a.png", "b.png"] the image gets "a.png",
            // while a null or empty list passes null.
            com.dalsaza.jiangezhi.other.bindadapter.ImageViewAttrAdapter.loadRoundImage(this.mboundView4, vmBannerGetValue == null || vmBannerGetValue.isEmpty() ? null : vmBannerGetValue.get(0));
        }
    }

    /**
     * Source ids 1 to 5 are the callbacks attached to views 3, 5, 6, 7 and 8, in that order. View
     * 3 both shows the sign state and starts sign-in.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click click = mClick;
                // A tap before setClick is called, or after click is set to null, does nothing.
                if (click != null) {
                    click.signIn();
                }
                break;
            }
            case 2: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click click = mClick;
                if (click != null) {
                    click.toWithdrawal();
                }
                break;
            }
            case 3: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click click = mClick;
                if (click != null) {
                    click.toIncome();
                }
                break;
            }
            case 4: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click click = mClick;
                if (click != null) {
                    click.toShare();
                }
                break;
            }
            case 5: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity.Click click = mClick;
                if (click != null) {
                    click.toTask();
                }
                break;
            }
        }
    }
}
