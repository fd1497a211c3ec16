/*
 * Keeps the two login EditTexts in step with LoginVM's mobile and smsCode LiveData in both
 * directions and routes four taps to ProxyClick. Typing reaches the LiveData through an inverse
 * listener. A LiveData change sets a dirty bit, and executeBindings then writes the value back
 * into the field. The bits are 0x1 mobile, 0x2 code, 0x4 vm, 0x8 click and 0x10 full refresh,
 * which is the only pass that attaches the click listeners and text watchers.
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
 * Binds LoginActivity: phone and code two-way to LoginVM, the send, login and agreement taps to ProxyClick.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.dalsaza.jiangezhi.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four views with ids but no expressions sit at slots 7 to 10 and reach the base class as
        // fields; the other views are found by their binding tags.
        sViewsWithIds.put(R.id.checked, 7);
        sViewsWithIds.put(R.id.llBottom, 8);
        sViewsWithIds.put(R.id.logintitleBar, 9);
        sViewsWithIds.put(R.id.phoneLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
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
    @Nullable
    private final View.OnClickListener mCallback4;
    // values
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // inverse binding events
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on each text change of the phone field. When the vm or its mobile LiveData is
        // null, the typed text stays in the view only.
        @Override
        public void onChange() {
            // Inverse of vm.getMobile().getValue(): the typed text goes back into the LiveData.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            com.dalsaza.jiangezhi.ui.viewmodel.LoginVM vm = mVm;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmMobile = vm.getMobile();
                if (vmMobile != null) {
                    // setValue runs on the calling thread, which is the main thread for text
                    // changes. It re-triggers slot 0 and a rebind, whose setText finds the same
                    // text and leaves the field alone, so the cursor stays put and no loop forms.
                    vmMobile.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getSmsCode().getValue(): the typed text goes back into the LiveData.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            com.dalsaza.jiangezhi.ui.viewmodel.LoginVM vm = mVm;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmSmsCode = vm.getSmsCode();
                if (vmSmsCode != null) {
                    // Same round trip as the phone field, this time through slot 1 and bit 0x2.
                    vmSmsCode.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: views with expressions at 0 to 6 and id-only views at 7 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Besides the id-only views, the two edit fields and the send text also go to the base.
        // The base fields and the mboundView fields therefore point at the same view objects.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.hjq.bar.TitleBar) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x10 alone, which is enough because
                // 0x10 falls in every mask that executeBindings tests.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false and change nothing; a wrong type for vm or click throws at the
        // cast.
        if (BR.vm == variableId) {
            setVm((com.dalsaza.jiangezhi.ui.viewmodel.LoginVM) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.dalsaza.jiangezhi.ui.activity.LoginActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dalsaza.jiangezhi.ui.viewmodel.LoginVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The new vm's LiveData replaces the old registrations only in the next
            // executeBindings. Until then, changes to the old LiveData still mark slots 0 and 1.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setClick(@Nullable com.dalsaza.jiangezhi.ui.activity.LoginActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Listeners read mClick at tap time, so a new handler takes effect at once; this bit
            // only adds a rebind pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the mobile LiveData. A change that isn't a whole-object notice is
                // ignored and returns false, so no rebind is requested.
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so edits arriving during this pass set fresh bits
            // and schedule another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        com.dalsaza.jiangezhi.ui.viewmodel.LoginVM vm = mVm;
        com.dalsaza.jiangezhi.ui.activity.LoginActivity.ProxyClick click = mClick;
        androidx.lifecycle.LiveData<java.lang.String> vmMobile = null;
        java.lang.String vmMobileGetValue = null;
        if (vm != null) {
            vmMobile = vm.getMobile();
        }
        // A null vm or LiveData unregisters slot 0, and the field is then set from null.
        updateLiveDataRegistration(0, vmMobile);
        if (vmMobile != null) {
            vmMobileGetValue = vmMobile.getValue();
        }
        androidx.lifecycle.LiveData<java.lang.String> vmSmsCode = null;
        java.lang.String vmSmsCodeGetValue = null;
        if (vm != null) {
            vmSmsCode = vm.getSmsCode();
        }
        updateLiveDataRegistration(1, vmSmsCode);
        if (vmSmsCode != null) {
            vmSmsCodeGetValue = vmSmsCode.getValue();
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback4);
            // The text watcher carries the inverse listener. It is set only on a full refresh, so
            // later passes touch just the text.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // setText leaves the field untouched when its content already equals the value, which
            // keeps typing from being overwritten by its own echo from the LiveData.
            TextViewBindingAdapter.setText(this.mboundView1, vmMobileGetValue);
            TextViewBindingAdapter.setText(this.mboundView2, vmSmsCodeGetValue);
        }
    }

    /**
     * Source ids 1 to 4 are the callbacks set on views 3 to 6, in order: sendMsg, bindPhone,
     * toService and toYs. A null click makes the tap do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.dalsaza.jiangezhi.ui.activity.LoginActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.sendMsg();
                }
                break;
            }
            case 2: {
                com.dalsaza.jiangezhi.ui.activity.LoginActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.bindPhone();
                }
                break;
            }
            case 3: {
                com.dalsaza.jiangezhi.ui.activity.LoginActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.toService();
                }
                break;
            }
            case 4: {
                com.dalsaza.jiangezhi.ui.activity.LoginActivity.ProxyClick click = mClick;
                if (click != null) {
                    click.toYs();
                }
                break;
            }
        }
    }
}
