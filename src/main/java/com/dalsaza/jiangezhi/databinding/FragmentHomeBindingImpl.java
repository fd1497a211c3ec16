/*
 * Binds the home layout to a HomeFragment.ProxyClick handler by putting one click listener on each
 * of eleven views. The constructor maps the inflated hierarchy into a 15-slot array and hands the
 * named views to the superclass. It keeps the views that have no public field as private fields,
 * builds the listeners and marks everything dirty. The first executeBindings attaches the
 * listeners, and every tap comes back through _internalCallbackOnClick, which calls one handler
 * method on the current mClick with fixed arguments. mDirtyFlags is the state shared between the
 * setters and executeBindings, and it is read and written only under the object lock.
 */
package com.dalsaza.jiangezhi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.generated.callback.OnClickListener;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.dalsaza.jiangezhi.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by tag. Here
     * those are slots 12 to 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.msg lands in slot 12, which the constructor casts to ImageView.
        sViewsWithIds.put(R.id.msg, 12);
        // Numeric ids are used as they stand. Slot 13 is cast to SwipeRefreshLayout and slot 14 to
        // RecyclerView.
        sViewsWithIds.put(2131297637, 13);
        sViewsWithIds.put(2131297291, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView0 is the root. Slots 2 to 6 have no public field and are kept here only so
     * executeBindings can attach listeners to them.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback49;
    /**
     * The source id given at construction picks the branch in _internalCallbackOnClick, not the
     * number in the field name. For example, mCallback49 carries 8 and ends in getModel(182).
     */
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback51;

    /**
     * mapBindings walks root and returns 15 slots, indices 0 to 14, which matches the highest
     * index cast below.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed up is the count of observable fields, which is why onFieldChange never has a
     * case to handle.
     */
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.hotMore.setTag(null);
        this.idNew.setTag(null);
        this.idSc.setTag(null);
        this.ivJob.setTag(null);
        this.ivSx.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvLoction.setTag(null);
        // Ties this binding object to the root view.
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 8);
        mCallback47 = new OnClickListener(this, 6);
        mCallback48 = new OnClickListener(this, 7);
        mCallback45 = new OnClickListener(this, 4);
        mCallback46 = new OnClickListener(this, 5);
        mCallback43 = new OnClickListener(this, 2);
        mCallback44 = new OnClickListener(this, 3);
        mCallback52 = new OnClickListener(this, 11);
        mCallback42 = new OnClickListener(this, 1);
        mCallback50 = new OnClickListener(this, 9);
        mCallback51 = new OnClickListener(this, 10);
        // Field initializers have already set mDirtyFlags to all ones. This call narrows it to 0x2
        // and schedules the first executeBindings, which attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (1 == variableId) {
            setClick((com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, sets bit 0x1, notifies observers of property 1 and asks for a rebind.
     * The listeners read mClick at tap time, so a new handler works on the next tap even though
     * executeBindings does not reattach for 0x1. Passing null turns every tap into a no-op.
     */
    public void setClick(@Nullable com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick click = mClick;
        // Listeners are attached only on a full invalidation (0x2), such as the first pass after
        // construction. The handler bit 0x1 on its own does nothing here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.hotMore.setOnClickListener(mCallback52);
            this.idNew.setOnClickListener(mCallback48);
            this.idSc.setOnClickListener(mCallback50);
            this.ivJob.setOnClickListener(mCallback51);
            this.ivSx.setOnClickListener(mCallback49);
            this.mboundView2.setOnClickListener(mCallback43);
            this.mboundView3.setOnClickListener(mCallback44);
            this.mboundView4.setOnClickListener(mCallback45);
            this.mboundView5.setOnClickListener(mCallback46);
            this.mboundView6.setOnClickListener(mCallback47);
            this.tvLoction.setOnClickListener(mCallback42);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
        case 1: {
        // localize variables for thread safety
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click != null



        ClickJavaLangObjectNull = (Click) != (null);
        // While no handler is set, the tap is ignored rather than throwing.
        if (ClickJavaLangObjectNull) {




            Click.choseCity();
        }
        break;
        }
        case 2: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.startListType(7,"搜索兼职")
        int ClickStartListType7 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            // Source 2 is the only one that passes 7.
            ClickStartListType7 = 7;

            Click.startListType(((int) (ClickStartListType7)),"搜索兼职");
        }
        break;
        }
        case 3: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.startListType(4,"线上项目")
        int ClickStartListType4 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            // Sources 3 to 6 all pass 4 and differ only in the title string.
            ClickStartListType4 = 4;

            Click.startListType(((int) (ClickStartListType4)),"线上项目");
        }
        break;
        }
        case 4: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.startListType(4,"附近兼职")
        int ClickStartListType4 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            ClickStartListType4 = 4;

            Click.startListType(((int) (ClickStartListType4)),"附近兼职");
        }
        break;
        }
        case 5: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.startListType(4,"假期短工")
        int ClickStartListType4 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            ClickStartListType4 = 4;

            Click.startListType(((int) (ClickStartListType4)),"假期短工");
        }
        break;
        }
        case 6: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.startListType(4,"地推项目")
        int ClickStartListType4 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            ClickStartListType4 = 4;

            Click.startListType(((int) (ClickStartListType4)),"地推项目");
        }
        break;
        }
        case 7: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.getModel(181)
        int ClickGetModel181 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            // Sources 7 to 10 pass the consecutive values 181 to 184, one per view.
            ClickGetModel181 = 181;

            Click.getModel(((int) (ClickGetModel181)));
        }
        break;
        }
        case 8: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.getModel(182)
        int ClickGetModel182 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            ClickGetModel182 = 182;

            Click.getModel(((int) (ClickGetModel182)));
        }
        break;
        }
        case 9: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.getModel(183)
        int ClickGetModel183 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            ClickGetModel183 = 183;

            Click.getModel(((int) (ClickGetModel183)));
        }
        break;
        }
        case 10: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.getModel(184)
        int ClickGetModel184 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            ClickGetModel184 = 184;

            Click.getModel(((int) (ClickGetModel184)));
        }
        break;
        }
        case 11: {
        // Click
        com.dalsaza.jiangezhi.ui.fragment.HomeFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.startListType(1,"热门兼职")
        int ClickStartListType1 = 0;
        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            // Only the hotMore view passes 1.
            ClickStartListType1 = 1;

            Click.startListType(((int) (ClickStartListType1)),"热门兼职");
        }
        break;
        }
        }
    }
    // dirty flag: bit 0 (0x1L) click changed, bit 1 (0x2L) rebind all listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
