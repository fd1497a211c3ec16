/*
 * Binds the views of a CPA task detail screen to a YPCpaVM. The constructor finds the views once.
 * After that, each change to the vm, or to one of its five observed LiveData values, sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings takes and clears those bits under the
 * object's lock and re-reads only the vm values whose bits are set. It then derives texts and
 * visibilities from them and writes only the views they affect. Five click listeners with source
 * ids 1 to 5 all lead into _internalCallbackOnClick, which calls the matching vm action when a vm
 * is set.
 */
package com.dorlalio.xsdr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlalio.xsdr.BR;
import com.dorlalio.xsdr.R;

public class ActivityYpCpaDetailsBindingImpl extends ActivityYpCpaDetailsBinding implements com.dorlalio.xsdr.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null, so mapBindings handles no included layouts for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get binding slots 15 to 23, after slots 0
        // to 14 used by views that carry bindings. mapBindings uses this table to place them in
        // the 24-entry array the constructor receives.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 15);
        sViewsWithIds.put(R.id.tvTag1, 16);
        sViewsWithIds.put(R.id.viewLine, 17);
        sViewsWithIds.put(R.id.tvStep, 18);
        sViewsWithIds.put(R.id.card1, 19);
        sViewsWithIds.put(R.id.tvNote, 20);
        sViewsWithIds.put(R.id.card2, 21);
        sViewsWithIds.put(R.id.card3, 22);
        sViewsWithIds.put(R.id.rlSubmit, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView10 is visible only while the time string is empty. A click on it runs startTask
     * through callback 2.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * mboundView11 is the layout shown only while the time string is non-empty, so it and
     * mboundView10 are never visible together.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * mboundView12 runs cancelTaskClick through callback 3.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * mboundView13 shows the time string and runs submitClick through callback 4.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * mboundView14 shows downloadPosition, is visible only while downloading is true, and runs
     * installApk through callback 5.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * mboundView5 is visible only when the task id is above 50000, the opposite of rlDescription.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * mboundView6 shows the task's market name.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * mboundView7 is hidden whenever the keywords are empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * mboundView8 shows the keywords and runs copyKeywords through callback 1.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * mboundView9 gets the same logo as ivIcon.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each callback hands its click to _internalCallbackOnClick with its own source id. The id a
     * field carries matches the digit in its name.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root view and fills a 24-slot array, using layout tags for bound views
     * and sViewsWithIds for the others. The private constructor then casts each slot to its view
     * type.
     */
    public ActivityYpCpaDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityYpCpaDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData slots this binding observes. It must match the local
        // field ids 0 to 4 used by onFieldChange and by updateLiveDataRegistration in
        // executeBindings.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.hjq.bar.TitleBar) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[17]
            );
        // Each bound view's tag is reset to null once the view is held in a field, so the tag is
        // free for other use.
        this.ivIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.rlDescription.setTag(null);
        this.tvMoney.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view back to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.dorlalio.xsdr.generated.callback.OnClickListener(this, 2);
        // The second argument is the source id passed back to _internalCallbackOnClick, and it
        // must match a case label there. Otherwise the click is silently ignored.
        mCallback5 = new com.dorlalio.xsdr.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.dorlalio.xsdr.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.dorlalio.xsdr.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.dorlalio.xsdr.generated.callback.OnClickListener(this, 3);
        // Starts with the full-refresh bit 0x40, so the first executeBindings runs every block.
        // That includes the one-time listener attachment, which checks 0x40 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned rather than OR-ed, because 0x40 is part of every mask
                // checked in executeBindings and already forces every block to run.
                mDirtyFlags = 0x40L;
        }
        // Only schedules the rebind; the views change when executeBindings later runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left from a change that arrived during binding, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.vm is the only variable this layout accepts. Any other id returns false and leaves
        // the binding unchanged.
        if (BR.vm == variableId) {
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
            // Bit 0x20 is part of every LiveData mask (0x61, 0x62, 0x64, 0x68, 0x70). A new vm
            // therefore re-reads all five LiveData fields and isSign, and re-registers observers
            // on them.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its vm property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration, so slot 0 is
        // mTimeString and slot 4 is downloading. An unknown slot returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMTimeString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCpaLv((androidx.lifecycle.MutableLiveData<com.dorlalio.xsdr.entity.CpaTaskInfoEntity>) object, fieldId);
            case 2 :
                return onChangeVmMKeyWords((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmDownloadPosition((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmDownloading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all. Each handler ORs in its own bit, 0x1 up to
     * 0x10, and returns true so the base class schedules a rebind. Any other fieldId is ignored.
     */
    private boolean onChangeVmMTimeString(androidx.lifecycle.MutableLiveData<java.lang.String> VmMTimeString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCpaLv(androidx.lifecycle.MutableLiveData<com.dorlalio.xsdr.entity.CpaTaskInfoEntity> VmCpaLv, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMKeyWords(androidx.lifecycle.MutableLiveData<java.lang.String> VmMKeyWords, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDownloadPosition(androidx.lifecycle.MutableLiveData<java.lang.String> VmDownloadPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDownloading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmDownloading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits under the lock means a change that lands while this
            // method runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorlalio.xsdr.ui.vm.YPCpaVM vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMTimeString = null;
        java.lang.String vmMTimeStringGetValue = null;
        boolean vmMTimeStringEmpty = false;
        int timeLayoutVisibility = 0;
        int timeEmptyVisibility = 0;
        androidx.lifecycle.MutableLiveData<com.dorlalio.xsdr.entity.CpaTaskInfoEntity> vmCpaLv = null;
        boolean vmIsSign = false;
        com.dorlalio.xsdr.entity.CpaTaskInfoEntity vmCpaLvGetValue = null;
        java.lang.String vmCpaLvGetValueLogo = null;
        int vmCpaLvGetValueId = 0;
        java.lang.String vmCpaLvGetValueNowPrice = null;
        java.lang.String vmCpaLvGetValueMarketName = null;
        java.lang.String vmCpaLvGetValueTitle = null;
        java.lang.String vmCpaLvGetValueCpaname = null;
        boolean vmCpaLvGetValueIdAbove50000 = false;
        int marketLayoutVisibility = 0;
        int descriptionVisibility = 0;
        java.lang.String titleText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMKeyWords = null;
        java.lang.String vmMKeyWordsGetValue = null;
        boolean vmMKeyWordsEmpty = false;
        int keyWordsVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDownloadPosition = null;
        java.lang.String vmDownloadPositionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmDownloading = null;
        java.lang.Boolean boxBoolean = null;
        boolean vmDownloadingGetValue = false;
        int downloadingVisibility = 0;

        // 0x7f covers bits 0 to 6. The value-reading section runs only if a LiveData, the vm, or a
        // full refresh is pending.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the time string bit, the vm bit and the full-refresh bit.
            if ((dirtyFlags & 0x61L) != 0) {

                if (vm != null) {
                    // read vm.mTimeString
                    vmMTimeString = vm.getMTimeString();
                }
                // Replaces the LiveData observed in slot 0 with the current one, so a new vm's
                // LiveData is watched from now on. A null vm leaves null here.
                updateLiveDataRegistration(0, vmMTimeString);


                if (vmMTimeString != null) {
                    // read vm.mTimeString.getValue()
                    vmMTimeStringGetValue = vmMTimeString.getValue();
                }


                // read android.text.TextUtils.isEmpty(vm.mTimeString.getValue())
                vmMTimeStringEmpty = android.text.TextUtils.isEmpty(vmMTimeStringGetValue);
            if((dirtyFlags & 0x61L) != 0) {
                if(vmMTimeStringEmpty) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }
            // read android.text.TextUtils.isEmpty(vm.mTimeString.getValue()) ? View.GONE : View.VISIBLE
            timeLayoutVisibility = ((vmMTimeStringEmpty) ? (8) : (0));
            // read android.text.TextUtils.isEmpty(vm.mTimeString.getValue()) ? View.VISIBLE : View.GONE
            timeEmptyVisibility = ((vmMTimeStringEmpty) ? (0) : (8));
            }
            // 0x62 is the cpaLv bit plus the vm and full-refresh bits.
            if ((dirtyFlags & 0x62L) != 0) {

                if (vm != null) {
                    // read vm.cpaLv
                    vmCpaLv = vm.getCpaLv();
                    // read vm.isSign()
                    vmIsSign = vm.isSign();
                }
                updateLiveDataRegistration(1, vmCpaLv);
            if((dirtyFlags & 0x62L) != 0) {
                // Bit 0x100000 means the title comes from getCpaname and bit 0x80000 means it
                // comes from getTitle. These bits let the code below call only the getter that the
                // title needs.
                if(vmIsSign) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                if (vmCpaLv != null) {
                    // read vm.cpaLv.getValue()
                    vmCpaLvGetValue = vmCpaLv.getValue();
                }


                // With no vm, no LiveData or a null value, the logo, price and market name stay
                // null and the id stays 0.
                if (vmCpaLvGetValue != null) {
                    // read vm.cpaLv.getValue().getLogo()
                    vmCpaLvGetValueLogo = vmCpaLvGetValue.getLogo();
                    // read vm.cpaLv.getValue().getId()
                    vmCpaLvGetValueId = vmCpaLvGetValue.getId();
                    // read vm.cpaLv.getValue().getNowPrice()
                    vmCpaLvGetValueNowPrice = vmCpaLvGetValue.getNowPrice();
                    // read vm.cpaLv.getValue().getMarketName()
                    vmCpaLvGetValueMarketName = vmCpaLvGetValue.getMarketName();
                }

                // read vm.cpaLv.getValue().getId() > 50000
                vmCpaLvGetValueIdAbove50000 = vmCpaLvGetValueId > 50000;
            if((dirtyFlags & 0x62L) != 0) {
                if(vmCpaLvGetValueIdAbove50000) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }
            // read vm.cpaLv.getValue().getId() > 50000 ? View.VISIBLE : View.GONE
            marketLayoutVisibility = ((vmCpaLvGetValueIdAbove50000) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read vm.cpaLv.getValue().getId() > 50000 ? View.GONE : View.VISIBLE
            descriptionVisibility = ((vmCpaLvGetValueIdAbove50000) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x64 is the keywords bit plus the vm and full-refresh bits.
            if ((dirtyFlags & 0x64L) != 0) {

                if (vm != null) {
                    // read vm.mKeyWords
                    vmMKeyWords = vm.getMKeyWords();
                }
                updateLiveDataRegistration(2, vmMKeyWords);


                if (vmMKeyWords != null) {
                    // read vm.mKeyWords.getValue()
                    vmMKeyWordsGetValue = vmMKeyWords.getValue();
                }


                // read android.text.TextUtils.isEmpty(vm.mKeyWords.getValue())
                vmMKeyWordsEmpty = android.text.TextUtils.isEmpty(vmMKeyWordsGetValue);
            if((dirtyFlags & 0x64L) != 0) {
                if(vmMKeyWordsEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // read android.text.TextUtils.isEmpty(vm.mKeyWords.getValue()) ? View.GONE : View.VISIBLE
            keyWordsVisibility = ((vmMKeyWordsEmpty) ? (8) : (0));
            }
            // 0x68 covers downloadPosition, which feeds only the text of mboundView14.
            if ((dirtyFlags & 0x68L) != 0) {

                if (vm != null) {
                    // read vm.downloadPosition
                    vmDownloadPosition = vm.getDownloadPosition();
                }
                updateLiveDataRegistration(3, vmDownloadPosition);


                if (vmDownloadPosition != null) {
                    // read vm.downloadPosition.getValue()
                    vmDownloadPositionGetValue = vmDownloadPosition.getValue();
                }
            }
            // 0x70 covers downloading, which feeds only the visibility of mboundView14.
            if ((dirtyFlags & 0x70L) != 0) {

                if (vm != null) {
                    // read vm.downloading
                    vmDownloading = vm.getDownloading();
                }
                updateLiveDataRegistration(4, vmDownloading);


                if (vmDownloading != null) {
                    // read vm.downloading.getValue()
                    boxBoolean = vmDownloading.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.downloading.getValue())
                vmDownloadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(boxBoolean);
            if((dirtyFlags & 0x70L) != 0) {
                if(vmDownloadingGetValue) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.downloading.getValue()) ? View.VISIBLE : View.GONE
            downloadingVisibility = ((vmDownloadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // getCpaname is called only when isSign chose it above, and only if the entity exists.
        if ((dirtyFlags & 0x100000L) != 0) {

                if (vmCpaLvGetValue != null) {
                    // read vm.cpaLv.getValue().getCpaname()
                    vmCpaLvGetValueCpaname = vmCpaLvGetValue.getCpaname();
                }
        }
        if ((dirtyFlags & 0x80000L) != 0) {

                if (vmCpaLvGetValue != null) {
                    // read vm.cpaLv.getValue().getTitle()
                    vmCpaLvGetValueTitle = vmCpaLvGetValue.getTitle();
                }
        }

        // The title shows the cpaname when isSign is true and the title otherwise. It is null when
        // the entity is missing.
        if ((dirtyFlags & 0x62L) != 0) {

                // read vm.isSign() ? vm.cpaLv.getValue().getCpaname() : vm.cpaLv.getValue().getTitle()
                titleText = ((vmIsSign) ? (vmCpaLvGetValueCpaname) : (vmCpaLvGetValueTitle));
        }
        // Every view fed by cpaLv or isSign is written in this one block, under the same 0x62 mask
        // used to compute their values.
        if ((dirtyFlags & 0x62L) != 0) {
            com.dorlalio.xsdr.kt.ImageViewAttrAdapter.loadImage(this.ivIcon, vmCpaLvGetValueLogo);
            this.mboundView5.setVisibility(marketLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmCpaLvGetValueMarketName);
            com.dorlalio.xsdr.kt.ImageViewAttrAdapter.loadImage(this.mboundView9, vmCpaLvGetValueLogo);
            this.rlDescription.setVisibility(descriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, vmCpaLvGetValueNowPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
        // Listeners are final fields, so setting them on a full refresh is enough. A vm change
        // alone does not re-attach them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView10.setOnClickListener(mCallback2);
            this.mboundView12.setOnClickListener(mCallback3);
            this.mboundView13.setOnClickListener(mCallback4);
            this.mboundView14.setOnClickListener(mCallback5);
            this.mboundView8.setOnClickListener(mCallback1);
        }
        // The time string drives two complementary visibilities and the text of mboundView13.
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView10.setVisibility(timeEmptyVisibility);
            this.mboundView11.setVisibility(timeLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, vmMTimeStringGetValue);
        }
        // mboundView14's text and visibility use separate masks. A downloadPosition change leaves
        // its visibility alone, and a downloading change leaves its text alone.
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, vmDownloadPositionGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView14.setVisibility(downloadingVisibility);
        }
        // The keywords set both the visibility of mboundView7 and the text of mboundView8.
        if ((dirtyFlags & 0x64L) != 0) {
            this.mboundView7.setVisibility(keyWordsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmMKeyWordsGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor. An unmatched id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.dorlalio.xsdr.ui.vm.YPCpaVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // A click with no vm set is dropped. The vm is held in a local, so it cannot
                // change between this check and the call.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Case 1 comes from mboundView8.
                    vm.copyKeywords();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.dorlalio.xsdr.ui.vm.YPCpaVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Case 2 comes from mboundView10.
                    vm.startTask();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.dorlalio.xsdr.ui.vm.YPCpaVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Case 3 comes from mboundView12.
                    vm.cancelTaskClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                com.dorlalio.xsdr.ui.vm.YPCpaVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Case 4 comes from mboundView13.
                    vm.submitClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm
                com.dorlalio.xsdr.ui.vm.YPCpaVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Case 5 comes from mboundView14.
                    vm.installApk();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mTimeString
        flag 1 (0x2L): vm.cpaLv
        flag 2 (0x4L): vm.mKeyWords
        flag 3 (0x8L): vm.downloadPosition
        flag 4 (0x10L): vm.downloading
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L), flag 8 (0x100L): vm.cpaLv.getValue().getId() > 50000 false / true
        flag 9 (0x200L), flag 10 (0x400L): android.text.TextUtils.isEmpty(vm.mTimeString.getValue()) false / true
        flag 11 (0x800L), flag 12 (0x1000L): vm.cpaLv.getValue().getId() > 50000 false / true
        flag 13 (0x2000L), flag 14 (0x4000L): android.text.TextUtils.isEmpty(vm.mTimeString.getValue()) false / true
        flag 15 (0x8000L), flag 16 (0x10000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.downloading.getValue()) false / true
        flag 17 (0x20000L), flag 18 (0x40000L): android.text.TextUtils.isEmpty(vm.mKeyWords.getValue()) false / true
        flag 19 (0x80000L), flag 20 (0x100000L): vm.isSign() false / true
    flag mapping end*/
}
