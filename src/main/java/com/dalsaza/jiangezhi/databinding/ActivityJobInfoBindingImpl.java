/*
 * Binds a JobInfoVM to the job-detail layout: eleven TextViews show fields of the JobInfo held in
 * the view model's LiveData, and three views forward clicks back to the view model. Changes are
 * recorded as bits in mDirtyFlags: 1 for a new JobInfo value, 2 for a new view model, 4 for a full
 * invalidate. requestRebind later runs executeBindings, which reads and clears the bits under the
 * instance lock and rewrites only what the bits call for. Each text pass registers the LiveData
 * again, so its updates come back through onFieldChange as bit 1.
 */
package com.dalsaza.jiangezhi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dalsaza.jiangezhi.BR;
import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.bean.JobInfo;
import com.dalsaza.jiangezhi.generated.callback.OnClickListener;
import com.dalsaza.jiangezhi.ui.viewmodel.JobInfoVM;

public class ActivityJobInfoBindingImpl extends ActivityJobInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * The three listeners carry source ids 1 to 3, which _internalCallbackOnClick switches on;
     * they are created once in the constructor and attached in executeBindings only when bit 4 is
     * set.
     */
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback37;
    /**
     * Pending-change bits, guarded by synchronized(this) after construction; 0 means the views
     * already match the current view model and JobInfo.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // share_view has an id but no expression, so it gets slot 13 and sits in the 14-element
        // view array after slots 0 to 12, which hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_view, 13);
    }

    /**
     * mapBindings walks the root into an array of 14 views, placed by the layout's binding tags
     * and by sViewsWithIds.
     */
    public ActivityJobInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityJobInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked (the JobInfo LiveData, id 0), and slot 13 becomes the
        // share_view ImageView held by the superclass.
        super(bindingComponent, root, 1
                , (ImageView) bindings[13]);
        // -1 marks every bit dirty during construction; invalidateAll at the end narrows it to bit
        // 4.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker mapBindings used to find the view.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag((Object) null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag((Object) null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag((Object) null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag((Object) null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag((Object) null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag((Object) null);
        // Stores this binding on the root view, so a later lookup on that view can return it.
        setRootTag(root);
        // These source ids must match the cases in _internalCallbackOnClick: 1 collect, 2 share, 3
        // sign up.
        this.mCallback35 = new OnClickListener(this, 1);
        this.mCallback36 = new OnClickListener(this, 2);
        this.mCallback37 = new OnClickListener(this, 3);
        // Schedules the first full bind, which is also the pass that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setVm((JobInfoVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable JobInfoVM Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmJobInfo((MutableLiveData<JobInfo>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * LiveData updates arrive with BR._all, so they set bit 1 and return true, which makes the
     * base class schedule a rebind.
     */
    private boolean onChangeVmJobInfo(MutableLiveData<JobInfo> vmJobInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits in one locked step means a change that lands while views
        // are being written sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        JobInfoVM vm = this.mVm;
        String collectText = null;
        String signUpText = null;
        String browseText = null;
        String payText = null;
        String workTimeText = null;
        String payHoursText = null;
        String cityAddressText = null;
        String vmJobInfoTitle = null;
        String vmJobInfoSubtitle = null;
        String vmJobInfoJobDescribe = null;
        String vmJobInfoJobCompany = null;
        int subtitleVisibility = 0;
        // Mask 7 covers all three change bits, so a new JobInfo, a new view model or a full
        // invalidate each recompute every text.
        if ((dirtyFlags & 7) != 0) {
            MutableLiveData<JobInfo> vmJobInfo;
            if (vm != null) {
                vmJobInfo = vm.getJobInfo();
            } else {
                vmJobInfo = null;
            }
            // Registering again on each pass moves the observer to the current view model's
            // LiveData, or drops it when vm or the LiveData is null.
            updateLiveDataRegistration(0, vmJobInfo);
            JobInfo vmJobInfoGetValue;
            if (vmJobInfo != null) {
                vmJobInfoGetValue = vmJobInfo.getValue();
            } else {
                vmJobInfoGetValue = null;
            }
            String vmJobInfoPayStartTime = null;
            String vmJobInfoBrowse = null;
            String vmJobInfoCity = null;
            String vmJobInfoPaySettlement = null;
            String vmJobInfoAddress = null;
            String vmJobInfoPayEndTime = null;
            Integer vmJobInfoCollection = null;
            String vmJobInfoPayMoney = null;
            String vmJobInfoPayHours = null;
            Integer vmJobInfoSignUp = null;
            String vmJobInfoPayUnit = null;
            // With no JobInfo value, every field stays null and the concatenations below include
            // the word null.
            if (vmJobInfoGetValue != null) {
                vmJobInfoJobDescribe = vmJobInfoGetValue.getJobDescribe();
                vmJobInfoPayStartTime = vmJobInfoGetValue.getPayStartTime();
                vmJobInfoBrowse = vmJobInfoGetValue.getBrowse();
                vmJobInfoCity = vmJobInfoGetValue.getCity();
                vmJobInfoPaySettlement = vmJobInfoGetValue.getPaySettlement();
                vmJobInfoAddress = vmJobInfoGetValue.getAddress();
                vmJobInfoPayEndTime = vmJobInfoGetValue.getPayEndTime();
                vmJobInfoJobCompany = vmJobInfoGetValue.getJobCompany();
                vmJobInfoTitle = vmJobInfoGetValue.getTitle();
                vmJobInfoSubtitle = vmJobInfoGetValue.getSubtitle();
                vmJobInfoCollection = vmJobInfoGetValue.isCollection();
                vmJobInfoPayMoney = vmJobInfoGetValue.getPayMoney();
                vmJobInfoPayHours = vmJobInfoGetValue.getPayHours();
                vmJobInfoSignUp = vmJobInfoGetValue.isSignUp();
                vmJobInfoPayUnit = vmJobInfoGetValue.getPayUnit();
            }
            boolean subtitleMissing = vmJobInfoSubtitle == null;
            // safeUnbox turns a null Integer into 0, so a missing flag reads as not collected and
            // not signed up.
            int vmJobInfoCollectionGetCDefault = ViewDataBinding.safeUnbox(vmJobInfoCollection);
            int vmJobInfoIsSignUpGetCDefault = ViewDataBinding.safeUnbox(vmJobInfoSignUp);
            browseText = "浏览：" + vmJobInfoBrowse;
            payHoursText = "工作时段：" + vmJobInfoPayHours;
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= subtitleMissing ? 16L : 8L;
            }
            // hide the subtitle line when the job has none
            subtitleVisibility = subtitleMissing ? View.INVISIBLE : 0;
            // Only exactly 1 counts as collected; for example, isCollection() returning 1 selects
            // the first of the two collect labels.
            boolean collected = vmJobInfoCollectionGetCDefault == 1;
            // Only exactly 0 counts as not signed up; for example, isSignUp() returning 2 shows
            // the signed-up label.
            boolean notSignedUp = vmJobInfoIsSignUpGetCDefault == 0;
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= collected ? 256L : 128L;
            }
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= notSignedUp ? 64L : 32L;
            }
            workTimeText = "工作时间：" + vmJobInfoPayStartTime + "至" + vmJobInfoPayEndTime;
            // City and address are joined by two carriage returns.
            cityAddressText = "工作地点：" + vmJobInfoCity + "\r\r" + vmJobInfoAddress;
            collectText = collected ? "取消收藏" : "收藏";
            signUpText = notSignedUp ? "立即报名" : "已报名查看联系方式";
            // Example: money 100, unit hour and settlement weekly give 100/hour·weekly.
            payText = vmJobInfoPayMoney + "/" + vmJobInfoPayUnit + "·" + vmJobInfoPaySettlement;
        }
        // click listeners are bound only on a full rebind
        if ((dirtyFlags & 4) != 0) {
            // Attachment depends only on bit 4, so setVm alone does not attach them again; the
            // listeners stay on the views and read mVm at click time. View 2 gets a listener but
            // no text.
            this.mboundView1.setOnClickListener(this.mCallback35);
            this.mboundView12.setOnClickListener(this.mCallback37);
            this.mboundView2.setOnClickListener(this.mCallback36);
        }
        if ((dirtyFlags & 7) != 0) {
            // The adapter leaves the view untouched when the new text equals the current one.
            TextViewBindingAdapter.setText(this.mboundView1, collectText);
            TextViewBindingAdapter.setText(this.mboundView10, vmJobInfoJobCompany);
            TextViewBindingAdapter.setText(this.mboundView11, vmJobInfoJobDescribe);
            TextViewBindingAdapter.setText(this.mboundView12, signUpText);
            TextViewBindingAdapter.setText(this.mboundView3, vmJobInfoTitle);
            TextViewBindingAdapter.setText(this.mboundView4, vmJobInfoSubtitle);
            this.mboundView4.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, browseText);
            TextViewBindingAdapter.setText(this.mboundView6, payText);
            TextViewBindingAdapter.setText(this.mboundView7, workTimeText);
            TextViewBindingAdapter.setText(this.mboundView8, payHoursText);
            TextViewBindingAdapter.setText(this.mboundView9, cityAddressText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        JobInfoVM vm;
        switch (sourceId) {
            case 1:
                vm = this.mVm;
                if (vm != null) {
                    vm.jobCollection();
                }
                return;
            case 2:
                vm = this.mVm;
                if (vm != null) {
                    vm.jobShare();
                }
                return;
            case 3:
                vm = this.mVm;
                if (vm != null) {
                    vm.jobSignUp();
                }
                return;
            default:
        }
    }
}
