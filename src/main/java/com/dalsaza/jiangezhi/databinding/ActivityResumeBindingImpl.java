/*
 * Binds the resume-editing layout to a ResumeVM and a ResumeActivity.ProxyClick. The six text
 * fields flow both ways: executeBindings copies name, birthday, city, address, phone and specialty
 * from the Resume held in vm.resume into the views, and the inverse listeners write each edited
 * text back into that same Resume object. Setters and LiveData change events only OR bits into
 * mDirtyFlags and request a rebind, and executeBindings later consumes those bits. One dirty bit
 * (0x8) is set only by invalidateAll; it installs the text watchers and the three click listeners.
 * The click listeners route taps to choseBirthday, choseCity or saveResume through
 * _internalCallbackOnClick.
 */
package com.dalsaza.jiangezhi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.elrelin.library.R;

public class ActivityResumeBindingImpl extends ActivityResumeBinding implements com.dalsaza.jiangezhi.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no include tags for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array; slots 8
     * to 14 feed the base-class fields passed to super.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 8);
        sViewsWithIds.put(com.dalsaza.jiangezhi.R.id.rgSex, 9);
        sViewsWithIds.put(com.dalsaza.jiangezhi.R.id.rbMan, 10);
        sViewsWithIds.put(com.dalsaza.jiangezhi.R.id.rbWoman, 11);
        sViewsWithIds.put(com.dalsaza.jiangezhi.R.id.rgSf, 12);
        sViewsWithIds.put(com.dalsaza.jiangezhi.R.id.rbXs, 13);
        sViewsWithIds.put(com.dalsaza.jiangezhi.R.id.rbSb, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView0 to mboundView7 occupy bindings slots 0 to 7, which mapBindings finds through the
     * layout's binding tags rather than through sViewsWithIds.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each callback stores the source id given in the constructor (1, 2 or 3) and hands it back to
     * _internalCallbackOnClick, which uses it to pick the ProxyClick method.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the name EditText's text changes after the watcher from executeBindings is
        // attached, pushing the typed text into the current Resume.
        @Override
        public void onChange() {
            // Inverse of vm.resume.name
            //         is vm.resume.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // vm
            com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            // Each link of vm, vm.resume and its value is null-checked, so edits made before a
            // view model or Resume is present are dropped silently.
            if (vmJavaLangObjectNull) {
                // vm.resume
                MutableLiveData<com.dalsaza.jiangezhi.bean.Resume> vmResume = vm.getResume();
                // vm.resume != null
                boolean vmResumeJavaLangObjectNull = (vmResume) != (null);
                if (vmResumeJavaLangObjectNull) {
                    // vm.resume.getValue()
                    com.dalsaza.jiangezhi.bean.Resume vmResumeGetValue = vmResume.getValue();
                    // vm.resume.getValue() != null
                    if ((vmResumeGetValue) != (null)) {
                        // Mutates the Resume in place without calling setValue, so the
                        // MutableLiveData sees no new value from this write and no rebind is
                        // triggered by it.
                        vmResumeGetValue.setName(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same write-back pattern as the name listener, applied to the birthday TextView and
     * setBirthday.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.resume.birthday
            //         is vm.resume.setBirthday((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // vm
            com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.resume
                MutableLiveData<com.dalsaza.jiangezhi.bean.Resume> vmResume = vm.getResume();
                // vm.resume != null
                boolean vmResumeJavaLangObjectNull = (vmResume) != (null);
                if (vmResumeJavaLangObjectNull) {
                    // vm.resume.getValue()
                    com.dalsaza.jiangezhi.bean.Resume vmResumeGetValue = vmResume.getValue();
                    // vm.resume.getValue() != null
                    if ((vmResumeGetValue) != (null)) {
                        vmResumeGetValue.setBirthday(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same write-back pattern, applied to the city TextView and setCity.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.resume.city
            //         is vm.resume.setCity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // vm
            com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.resume
                MutableLiveData<com.dalsaza.jiangezhi.bean.Resume> vmResume = vm.getResume();
                // vm.resume != null
                boolean vmResumeJavaLangObjectNull = (vmResume) != (null);
                if (vmResumeJavaLangObjectNull) {
                    // vm.resume.getValue()
                    com.dalsaza.jiangezhi.bean.Resume vmResumeGetValue = vmResume.getValue();
                    // vm.resume.getValue() != null
                    if ((vmResumeGetValue) != (null)) {
                        vmResumeGetValue.setCity(callbackArg_0);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.resume.address
            //         is vm.resume.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // vm
            com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.resume
                MutableLiveData<com.dalsaza.jiangezhi.bean.Resume> vmResume = vm.getResume();
                // vm.resume != null
                boolean vmResumeJavaLangObjectNull = (vmResume) != (null);
                if (vmResumeJavaLangObjectNull) {
                    // vm.resume.getValue()
                    com.dalsaza.jiangezhi.bean.Resume vmResumeGetValue = vmResume.getValue();
                    // vm.resume.getValue() != null
                    if ((vmResumeGetValue) != (null)) {
                        vmResumeGetValue.setAddress(callbackArg_0);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.resume.phone
            //         is vm.resume.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // vm
            com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.resume
                MutableLiveData<com.dalsaza.jiangezhi.bean.Resume> vmResume = vm.getResume();
                // vm.resume != null
                boolean vmResumeJavaLangObjectNull = (vmResume) != (null);
                if (vmResumeJavaLangObjectNull) {
                    // vm.resume.getValue()
                    com.dalsaza.jiangezhi.bean.Resume vmResumeGetValue = vmResume.getValue();
                    // vm.resume.getValue() != null
                    if ((vmResumeGetValue) != (null)) {
                        vmResumeGetValue.setPhone(callbackArg_0);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.resume.specialty
            //         is vm.resume.setSpecialty((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // vm
            com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.resume
                MutableLiveData<com.dalsaza.jiangezhi.bean.Resume> vmResume = vm.getResume();
                // vm.resume != null
                boolean vmResumeJavaLangObjectNull = (vmResume) != (null);
                if (vmResumeJavaLangObjectNull) {
                    // vm.resume.getValue()
                    com.dalsaza.jiangezhi.bean.Resume vmResumeGetValue = vmResume.getValue();
                    // vm.resume.getValue() != null
                    if ((vmResumeGetValue) != (null)) {
                        vmResumeGetValue.setSpecialty(callbackArg_0);
                    }
                }
            }
        }
    };

    /**
     * Public entry used when inflating or binding; mapBindings walks the root view and fills a
     * 15-slot array, slots 0 to 7 from binding tags and 8 to 14 from sViewsWithIds.
     */
    public ActivityResumeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityResumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only vm.resume is observed, under local
        // field id 0.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RadioGroup) bindings[12]
            , (com.hjq.bar.TitleBar) bindings[8]
            );
        // Clearing the tags removes the binding markers that mapBindings used, so the views' tags
        // are free afterwards.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Tags the root with this binding so a later bind call on the same root can find it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 2);
        // Ids 2 and 3 go to the city view and the save view, and id 1 goes to the birthday view;
        // the ids must match the cases in _internalCallbackOnClick.
        mCallback3 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings pass to set the text values and attach every watcher
        // and click listener.
        invalidateAll();
    }

    /**
     * Replaces every flag with 0x8 alone, which still satisfies both the 0xb text mask and the 0x8
     * listener mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a rebind is still owed; executeBindings zeroes the flags when it
        // runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the variable ids 4 and 1 that setVm and setClick also report through
     * notifyPropertyChanged; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setVm((com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM) variable);
        }
        else if (1 == variableId) {
            setClick((com.dalsaza.jiangezhi.ui.activity.ResumeActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM Vm) {
        // The field is written before the flag under the lock, so the next executeBindings reads
        // the new view model; bit 0x2 re-reads vm.resume and resets the texts.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.dalsaza.jiangezhi.ui.activity.ResumeActivity.ProxyClick Click) {
        // Bit 0x4 is outside the 0xb mask, so a new click handler causes no text updates; the
        // callbacks read mClick when a tap happens.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Local field id 0 is the vm.resume LiveData registered in executeBindings; returning true
     * tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmResume((MutableLiveData<com.dalsaza.jiangezhi.bean.Resume>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmResume(MutableLiveData<com.dalsaza.jiangezhi.bean.Resume> VmResume, int fieldId) {
        // The LiveData observer reports a changed value with fieldId 0; that sets bit 0x1 so the
        // six texts are refreshed from the new Resume.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and asks for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String vmResumeName = null;
        com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM vm = mVm;
        java.lang.String vmResumeBirthday = null;
        com.dalsaza.jiangezhi.bean.Resume vmResume = null;
        java.lang.String vmResumeSpecialty = null;
        MutableLiveData<com.dalsaza.jiangezhi.bean.Resume> vmResume1 = null;
        java.lang.String vmResumePhone = null;
        com.dalsaza.jiangezhi.ui.activity.ResumeActivity.ProxyClick click = mClick;
        java.lang.String vmResumeAddress = null;
        java.lang.String vmResumeCity = null;

        // Mask 0xb combines vm.resume (0x1), vm (0x2) and the initial pass (0x8). Example: setVm
        // alone leaves flags at 0x2, 0x2 & 0xb is 0x2, so the texts are re-read, while 0x2 & 0x8
        // is 0, so listeners are not re-attached.
        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.resume
                    vmResume1 = vm.getResume();
                }
                // Runs even when vmResume1 is null, so an old LiveData stops being observed once
                // vm or its resume is gone.
                updateLiveDataRegistration(0, vmResume1);


                // With no LiveData or no value, every text stays null and the views below are set
                // from nulls.
                if (vmResume1 != null) {
                    // read vm.resume.getValue()
                    vmResume = vmResume1.getValue();
                }


                if (vmResume != null) {
                    // read vm.resume.name
                    vmResumeName = vmResume.getName();
                    // read vm.resume.birthday
                    vmResumeBirthday = vmResume.getBirthday();
                    // read vm.resume.specialty
                    vmResumeSpecialty = vmResume.getSpecialty();
                    // read vm.resume.phone
                    vmResumePhone = vmResume.getPhone();
                    // read vm.resume.address
                    vmResumeAddress = vmResume.getAddress();
                    // read vm.resume.city
                    vmResumeCity = vmResume.getCity();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, which stops the inverse listeners from looping back into the Resume.
            TextViewBindingAdapter.setText(this.mboundView1, vmResumeName);
            TextViewBindingAdapter.setText(this.mboundView2, vmResumeBirthday);
            TextViewBindingAdapter.setText(this.mboundView3, vmResumeCity);
            TextViewBindingAdapter.setText(this.mboundView4, vmResumeAddress);
            TextViewBindingAdapter.setText(this.mboundView5, vmResumePhone);
            TextViewBindingAdapter.setText(this.mboundView6, vmResumeSpecialty);
        }
        // Bit 0x8 is set only by invalidateAll, so the watchers and click listeners are attached
        // once per full invalidation rather than on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            // The birthday view gets callback id 1; the same view also carries a text watcher so a
            // chosen date written into it flows back into the Resume.
            this.mboundView2.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            this.mboundView7.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.dalsaza.jiangezhi.ui.activity.ResumeActivity.ProxyClick click = mClick;



        // Example: a tap on the city view arrives with sourceId 2 and calls choseCity; with no
        // ProxyClick set, a tap does nothing.
        switch(sourceId) {
            case 2: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.choseCity();
                }
                break;
            }
            case 3: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.saveResume();
                }
                break;
            }
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.choseBirthday();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.resume
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
