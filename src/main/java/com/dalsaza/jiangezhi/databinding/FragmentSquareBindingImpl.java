/*
 * Connects the square screen's layout to a ProxyClick handler by giving five views click listeners
 * that forward to ProxyClick methods. The constructor maps the inflated view tree into a 26-slot
 * array. It hands slots 5 to 24 to the base class as named views, keeps slots 0 to 4 and 25 as
 * private views, and creates one callback per clickable view with source ids 1 to 5. setClick
 * stores the handler and sets dirty bit 0x1, invalidateAll sets bit 0x2, and executeBindings
 * attaches the listeners only on bit 0x2. Each click reads mClick at click time inside
 * _internalCallbackOnClick.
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
 * Binds SquareFragment: the two newest-job cards, the section titles and the 线上兼职秘籍 entry call ProxyClick.
 */
public class FragmentSquareBindingImpl extends FragmentSquareBinding implements com.dalsaza.jiangezhi.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that has an android:id to its fixed slot in the bindings array. Slots 0 to 4
     * and 25 are not listed here, so mapBindings locates those views by their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 5 is the view the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.dataRl, 5);
        sViewsWithIds.put(R.id.swipeRefreshJobList, 6);
        sViewsWithIds.put(R.id.tvAllTime, 7);
        sViewsWithIds.put(R.id.tvAllTime2, 8);
        sViewsWithIds.put(R.id.tvMoney1, 9);
        sViewsWithIds.put(R.id.tvMoney2, 10);
        sViewsWithIds.put(R.id.tvMoreNewJob, 11);
        sViewsWithIds.put(R.id.tvMoreSignUpJob, 12);
        sViewsWithIds.put(R.id.tvTag1, 13);
        sViewsWithIds.put(R.id.tvTag12, 14);
        sViewsWithIds.put(R.id.tvTag2, 15);
        sViewsWithIds.put(R.id.tvTag22, 16);
        sViewsWithIds.put(R.id.tvTime, 17);
        sViewsWithIds.put(R.id.tvTime2, 18);
        sViewsWithIds.put(R.id.tvWorkName, 19);
        sViewsWithIds.put(R.id.tvWorkName2, 20);
        sViewsWithIds.put(R.id.tvWorkType, 21);
        sViewsWithIds.put(R.id.tvWorkType2, 22);
        sViewsWithIds.put(R.id.view1, 23);
        sViewsWithIds.put(R.id.view12, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * First clickable view. mCallback1 is attached to it, so a tap reaches case 1 of
     * _internalCallbackOnClick.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Slot 25 is the highest index of the 26 slots and holds the fifth clickable view, wired to
     * callback 5.
     */
    @NonNull
    private final android.widget.TextView mboundView25;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Callbacks 1 to 5 go to mboundView1, 2, 3, 4 and 25 in that order. The id each one is built
     * with selects its switch case on click.
     */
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

    public FragmentSquareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 slots run from index 0 to 25, which covers every index used by the static map and
        // by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentSquareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases. Slots 5 to 24 must stay in the order of the base
        // constructor's parameters, or views would be bound to the wrong fields.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view. The same is done
        // for each private view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        // Associates this binding with the root view so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.dalsaza.jiangezhi.generated.callback.OnClickListener(this, 5);
        // Replaces the all-ones initial flags with 0x2 and schedules the first binding pass, which
        // attaches the five listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything, and bit 0x1 marks a changed click variable.
                // Assigning instead of OR-ing drops a pending 0x1, which executeBindings would
                // treat the same way anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flags, and again
            // after each setClick or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is accepted. Any other id returns false and changes nothing, and
        // a value that is not a ProxyClick throws ClassCastException at the cast.
        if (BR.click == variableId) {
            setClick((com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new handler is used by the very next click even before any rebind, because each callback
     * reads mClick when it fires. Passing null makes all five clicks do nothing.
     */
    public void setClick(@Nullable com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never handles a change and always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so that a setClick arriving during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick click = mClick;
        // Listeners are attached only on a full invalidation. A setClick alone (flags 0x1) does
        // not re-attach them, and does not need to, since the callbacks look up mClick themselves.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView25.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x3L) != 0) {
        }
    }

    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Example: tapping mboundView4 fires callback 4, which calls startListType(3, "最新报名兼职").
        // In every case a null mClick turns the click into a no-op, so taps made before setClick
        // are ignored.
        switch(sourceId) {
            case 1: {
                com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick click = mClick;
                if (click != null) {
                    // List type 2 is passed together with the title text shown for that list.
                    click.startListType(2, "最新兼职");
                }
                break;
            }
            case 2: {
                com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.actionJobOn();
                }
                break;
            }
            case 3: {
                com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.actionJobTwo();
                }
                break;
            }
            case 4: {
                com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.startListType(3, "最新报名兼职");
                }
                break;
            }
            case 5: {
                com.dalsaza.jiangezhi.ui.fragment.SquareFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.jobMj();
                }
                break;
            }
        }
    }
}
