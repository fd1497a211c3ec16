/*
 * Keeps the withdrawal form in step with WithdrawaleViewModel in both directions. Three EditTexts
 * show the alName, alId and money LiveData, and their inverse listeners write typed text back into
 * them. A text view shows the withdrawable balance from withdrawData, and four taps reach
 * ProxyClick through numbered listeners. Setters, LiveData changes and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits, re-reads and
 * re-registers all four LiveData in slots 0 to 3, attaches listeners and text watchers only on a
 * full invalidate, and rewrites every view whenever any bit is set.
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
 * Binds WithdrawalActivity: name, account and amount two-way to WithdrawaleViewModel, the balance, and the taps to ProxyClick.
 */
public class ActivityWithdrawalBindingImpl extends ActivityWithdrawalBinding implements com.dalsaza.jiangezhi.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 16 are views reached by id only. Slots 0 to 7 and 17 hold bound views, which
        // are located by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.l1, 8);
        sViewsWithIds.put(R.id.label1, 9);
        sViewsWithIds.put(R.id.label2, 10);
        sViewsWithIds.put(R.id.label3, 11);
        sViewsWithIds.put(R.id.label4, 12);
        sViewsWithIds.put(R.id.mBannerAd, 13);
        sViewsWithIds.put(R.id.myTitle, 14);
        sViewsWithIds.put(R.id.view1, 15);
        sViewsWithIds.put(R.id.view2, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * The balance text. Slot 17 is bound but is not passed to the parent constructor, so only this
     * class holds it.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    // values
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // inverse binding events
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.getAlName().getValue(): the typed text goes back into the LiveData.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // mData is read at edit time, so text typed after a model swap goes to the new model.
            // A null model or null LiveData drops the text.
            com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel data = mData;
            if (data != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> dataAlName = data.getAlName();
                if (dataAlName != null) {
                    // setValue fires the slot 0 observer, which sets bit 0x1 and schedules a
                    // rebind that writes the same string back. setValue needs the main thread, and
                    // text watchers run on it.
                    dataAlName.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.getAlId().getValue(): the typed text goes back into the LiveData.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // Same path as the name field, for the account text observed in slot 1.
            com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel data = mData;
            if (data != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> dataAlId = data.getAlId();
                if (dataAlId != null) {
                    dataAlId.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.getMoney().getValue(): the typed text goes back into the LiveData.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // The amount stays a String. Whatever is typed, including empty text, is stored
            // without parsing.
            com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel data = mData;
            if (data != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> dataMoney = data.getMoney();
                if (dataMoney != null) {
                    dataMoney.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityWithdrawalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: 0 to 7 and 17 are bound views, and 8 to 16 are the id-only views in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityWithdrawalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed local fields, one per LiveData slot 0 to 3. The views follow the parent
        // constructor's parameter order, which is why bindings[2] comes before bindings[1].
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (com.hjq.bar.TitleBar) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker used to locate the view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 4);
        // Schedules the first pass, so listeners, watchers and texts are set even if no variable
        // is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit. The other bits are 0x1 alName, 0x2 alId, 0x4
                // money, 0x8 withdrawData, 0x10 click and 0x20 data, and 0x7f covers all seven.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is pending until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id and returns false for any other id. A value of the wrong type
        // fails the cast with ClassCastException.
        if (BR.click == variableId) {
            setClick((com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity.ProxyClick) variable);
        }
        else if (BR.data == variableId) {
            setData((com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x10 lies only in the 0x7f mask: texts are rewritten, but listeners stay as they
            // are and read mClick per tap.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    public void setData(@Nullable com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            // On the next pass all four observers move to the new model's LiveData. With a null
            // model the fields are cleared and the balance shows 0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the registration slots 0 alName, 1 alId, 2 money, 3 withdrawData.
        // Only a BR._all notice sets the bit and returns true to request a rebind.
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
        // Taking and clearing the bits under one lock means a change made during the pass sets new
        // bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity.ProxyClick click = mClick;
        com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel data = mData;
        androidx.lifecycle.LiveData<java.lang.String> dataAlName = null;
        java.lang.String dataAlNameGetValue = null;
        if (data != null) {
            dataAlName = data.getAlName();
        }
        // updateLiveDataRegistration moves the slot's observer when the LiveData instance changes,
        // and drops it when the source is null.
        updateLiveDataRegistration(0, dataAlName);
        if (dataAlName != null) {
            dataAlNameGetValue = dataAlName.getValue();
        }
        androidx.lifecycle.LiveData<java.lang.String> dataAlId = null;
        java.lang.String dataAlIdGetValue = null;
        if (data != null) {
            dataAlId = data.getAlId();
        }
        updateLiveDataRegistration(1, dataAlId);
        if (dataAlId != null) {
            dataAlIdGetValue = dataAlId.getValue();
        }
        androidx.lifecycle.LiveData<java.lang.String> dataMoney = null;
        java.lang.String dataMoneyGetValue = null;
        if (data != null) {
            dataMoney = data.getMoney();
        }
        updateLiveDataRegistration(2, dataMoney);
        if (dataMoney != null) {
            dataMoneyGetValue = dataMoney.getValue();
        }
        androidx.lifecycle.LiveData<com.dalsaza.jiangezhi.bean.WithdrawalData> dataWithdrawData = null;
        com.dalsaza.jiangezhi.bean.WithdrawalData dataWithdrawDataGetValue = null;
        if (data != null) {
            dataWithdrawData = data.getWithdrawData();
        }
        updateLiveDataRegistration(3, dataWithdrawData);
        if (dataWithdrawData != null) {
            dataWithdrawDataGetValue = dataWithdrawData.getValue();
        }
        // Listeners read mClick per tap and inverse listeners read mData per edit, so neither
        // needs reattaching when those variables change.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            // The three null hooks mean only the inverse listener is installed. setTextWatcher
            // removes the watcher it added before, so repeated full invalidates do not stack
            // watchers.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        // setText leaves an EditText alone when its text already matches, so the rebind caused by
        // typing does not rewrite the field being edited.
        if ((dirtyFlags & 0x7fL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataAlNameGetValue);
            TextViewBindingAdapter.setText(this.mboundView2, dataAlIdGetValue);
            TextViewBindingAdapter.setText(this.mboundView3, dataMoneyGetValue);
            // A null WithdrawalData shows 0. Otherwise getMoney's value is concatenated as is, so
            // 12.5 yields the prefix, then 12.5, then the unit suffix.
            TextViewBindingAdapter.setText(this.mboundView17, "可提现余额：" + (dataWithdrawDataGetValue != null ? dataWithdrawDataGetValue.getMoney() : "0") + "元");
        }
    }

    /**
     * Each listener passes its sourceId here. A null mClick makes the tap do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.getZfb();
                }
                break;
            }
            case 2: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.allMoney();
                }
                break;
            }
            case 3: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.withdrawal();
                }
                break;
            }
            case 4: {
                com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.toDeatails();
                }
                break;
            }
        }
    }
}
