/*
 * Concrete binding of the task-info layout. setVm, a change of the vm's capInfoLV LiveData and
 * invalidateAll each set a dirty bit and request a rebind. executeBindings then clears the bits
 * and re-reads the whole chain from vm to the entity's logo, name and appeal-state text, pushing
 * them into one image and two text views. The observed LiveData is re-registered on every pass, so
 * it follows whichever vm is current.
 */
package com.dorlalio.xsdr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlalio.xsdr.BR;
import com.dorlalio.xsdr.R;

public class ActivityYPTaskInfoBindingImpl extends ActivityYPTaskInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids land in binding slots 4 and 5; slots 0 to 3 are the root and the three
        // vm-bound views, which mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.infoRl, 4);
        sViewsWithIds.put(R.id.tvAppeal, 5);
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

    public ActivityYPTaskInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: indices 0 to 5 of the array handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityYPTaskInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the capInfoLV LiveData, observed as field 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag read during mapping, leaving the view's tag empty.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views show the vm's data as soon as bindings run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside the 0x7 mask of executeBindings, so a full invalidate
                // re-reads everything.
                mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            // A vm of another type throws ClassCastException; unknown ids return false.
            setVm((com.dorlalio.xsdr.ui.vm.YPCpaVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dorlalio.xsdr.ui.vm.YPCpaVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks the vm itself as changed; for example, flags 0x2 & 0x7 = 0x2, so the next pass
            // re-reads all values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCapInfoLV((androidx.lifecycle.MutableLiveData<com.dorlalio.xsdr.entity.CPAInfoEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCapInfoLV(androidx.lifecycle.MutableLiveData<com.dorlalio.xsdr.entity.CPAInfoEntity> VmCapInfoLV, int fieldId) {
        // Only BR._all, the id a LiveData change reports, marks capInfoLV dirty; other ids are
        // ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during the pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorlalio.xsdr.ui.vm.YPCpaVM vm = mVm;
        androidx.lifecycle.MutableLiveData<com.dorlalio.xsdr.entity.CPAInfoEntity> vmCapInfoLV = null;
        com.dorlalio.xsdr.entity.CPAInfoEntity vmCapInfoLVGetValue = null;
        java.lang.String vmCapInfoLVGetValueLogo = null;
        java.lang.String vmCapInfoLVGetValueCpaname = null;
        java.lang.String vmCapInfoLVGetValueAppealstateString = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.capInfoLV
                    vmCapInfoLV = vm.getCapInfoLV();
                }
                // Moves the observation to the current vm's LiveData; with a null vm or a null
                // LiveData, the old registration is dropped.
                updateLiveDataRegistration(0, vmCapInfoLV);

                if (vmCapInfoLV != null) {
                    // read vm.capInfoLV.getValue()
                    vmCapInfoLVGetValue = vmCapInfoLV.getValue();
                }

                // A null vm, LiveData or value leaves all three strings null, and those nulls are
                // still pushed into the views.
                if (vmCapInfoLVGetValue != null) {
                    // read vm.capInfoLV.getValue().getLogo()
                    vmCapInfoLVGetValueLogo = vmCapInfoLVGetValue.getLogo();
                    // read vm.capInfoLV.getValue().getCpaname()
                    vmCapInfoLVGetValueCpaname = vmCapInfoLVGetValue.getCpaname();
                    // read vm.capInfoLV.getValue().getAppealstateString()
                    vmCapInfoLVGetValueAppealstateString = vmCapInfoLVGetValue.getAppealstateString();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            com.dorlalio.xsdr.kt.ImageViewAttrAdapter.loadImage(this.mboundView1, vmCapInfoLVGetValueLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmCapInfoLVGetValueCpaname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmCapInfoLVGetValueAppealstateString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.capInfoLV
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
