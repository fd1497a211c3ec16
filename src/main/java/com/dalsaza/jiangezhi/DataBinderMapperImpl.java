/*
 * Maps Android layout resource ids to binding classes for fifteen layouts, and translates
 * root-view tags and binding variable ids to and from their names. A static table turns a resource
 * id into a local number from 1 to 15. getDataBinder switches on that number, checks that the
 * view's tag is the expected "layout/<name>_0" string, and constructs the matching binding.
 * getLayoutId works the other way, from a tag string to a resource id, and convertBrIdToString
 * turns a variable id into its name. collectDependencies returns four mappers from other packages.
 * All lookup tables are filled once in static initializers and are only read afterwards.
 */
package com.dalsaza.jiangezhi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalsaza.jiangezhi.databinding.ActivityIntegralMainBindingImpl;
import com.dalsaza.jiangezhi.databinding.ActivityJobInfoBindingImpl;
import com.dalsaza.jiangezhi.databinding.ActivityLoginBindingImpl;
import com.dalsaza.jiangezhi.databinding.ActivityResumeBindingImpl;
import com.dalsaza.jiangezhi.databinding.ActivityShareBindingImpl;
import com.dalsaza.jiangezhi.databinding.ActivityWithdrawalBindingImpl;
import com.dalsaza.jiangezhi.databinding.FragmentHomeBindingImpl;
import com.dalsaza.jiangezhi.databinding.FragmentMeBindingImpl;
import com.dalsaza.jiangezhi.databinding.FragmentSquareBindingImpl;
import com.dalsaza.jiangezhi.databinding.ItemHomeMuGuTaskListBindingImpl;
import com.dalsaza.jiangezhi.databinding.ItemIncomeDetailsBindingImpl;
import com.dalsaza.jiangezhi.databinding.ItemMessageTagBindingImpl;
import com.dalsaza.jiangezhi.databinding.ItemShareBindingImpl;
import com.dalsaza.jiangezhi.databinding.ItemWithdrawalBindingImpl;
import com.dalsaza.jiangezhi.databinding.SettingsActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
     * mean that this mapper does not handle the layout.
     */
    private static final int LAYOUT_ACTIVITYINTEGRALMAIN = 1;
    private static final int LAYOUT_ACTIVITYJOBINFO = 2;
    private static final int LAYOUT_ACTIVITYLOGIN = 3;
    private static final int LAYOUT_ACTIVITYRESUME = 4;
    private static final int LAYOUT_ACTIVITYSHARE = 5;
    private static final int LAYOUT_ACTIVITYWITHDRAWAL = 6;
    private static final int LAYOUT_FRAGMENTHOME = 7;
    private static final int LAYOUT_FRAGMENTME = 8;
    private static final int LAYOUT_FRAGMENTSQUARE = 9;
    private static final int LAYOUT_ITEMHOMEMUGUTASKLIST = 10;
    private static final int LAYOUT_ITEMINCOMEDETAILS = 11;
    private static final int LAYOUT_ITEMMESSAGETAG = 12;
    private static final int LAYOUT_ITEMSHARE = 13;
    private static final int LAYOUT_ITEMWITHDRAWAL = 14;
    private static final int LAYOUT_SETTINGSACTIVITY = 15;
    /**
     * Keyed by layout resource id, valued by the local number; the initial capacity of 15 equals
     * the number of entries put below, so the array never has to grow.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // The block stores the literals 1 to 15 rather than the named constants. Each literal must
        // equal the LAYOUT_ constant for the same layout, or the switch will build the wrong
        // binding or throw on a valid tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_integral_main, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_info, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resume, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdrawal, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_square, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_mu_gu_task_list, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_income_details, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_tag, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_withdrawal, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_activity, 15);
    }

    /**
     * Returns null for any layout id missing from the table. For a known id the root view must
     * carry a tag: a null tag throws RuntimeException, and any tag other than the expected
     * "layout/<name>_0" string throws IllegalArgumentException that names the tag it received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_login maps to 3, so the LAYOUT_ACTIVITYLOGIN case runs, and a
        // tag of "layout/activity_login_0" yields an ActivityLoginBindingImpl. An unlisted id maps
        // to 0, skips the whole block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read and null-checked before the switch, so a missing tag fails the same
            // way for every known layout.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws, so no case falls through into the
            // next one.
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYINTEGRALMAIN: {
                    // equals is called on the literal, not on the tag, so a tag that is not a
                    // String fails the comparison and reaches the throw instead of causing a
                    // ClassCastException.
                    if ("layout/activity_integral_main_0".equals(tag)) {
                        return new ActivityIntegralMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_integral_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYJOBINFO: {
                    if ("layout/activity_job_info_0".equals(tag)) {
                        return new ActivityJobInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_job_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRESUME: {
                    if ("layout/activity_resume_0".equals(tag)) {
                        return new ActivityResumeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_resume is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSHARE: {
                    if ("layout/activity_share_0".equals(tag)) {
                        return new ActivityShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWITHDRAWAL: {
                    if ("layout/activity_withdrawal_0".equals(tag)) {
                        return new ActivityWithdrawalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_withdrawal is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTME: {
                    if ("layout/fragment_me_0".equals(tag)) {
                        return new FragmentMeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSQUARE: {
                    if ("layout/fragment_square_0".equals(tag)) {
                        return new FragmentSquareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_square is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEMUGUTASKLIST: {
                    if ("layout/item_home_mu_gu_task_list_0".equals(tag)) {
                        return new ItemHomeMuGuTaskListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_mu_gu_task_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMINCOMEDETAILS: {
                    if ("layout/item_income_details_0".equals(tag)) {
                        return new ItemIncomeDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_income_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMESSAGETAG: {
                    if ("layout/item_message_tag_0".equals(tag)) {
                        return new ItemMessageTagBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSHARE: {
                    if ("layout/item_share_0".equals(tag)) {
                        return new ItemShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMWITHDRAWAL: {
                    if ("layout/item_withdrawal_0".equals(tag)) {
                        return new ItemWithdrawalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_withdrawal is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSACTIVITY: {
                    if ("layout/settings_activity_0".equals(tag)) {
                        return new SettingsActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from the table, because the switch has a case for
        // each of the fifteen local numbers the table can return.
        return null;
    }

    /**
     * Variant for a layout given as several root views. It returns null for a null or empty array.
     * For a known layout it throws if the first view has no tag. In every other case it returns
     * null, because none of the fifteen layouts builds a binding here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read; the other elements of the array are never
            // touched.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Turns a root tag such as "layout/fragment_me_0" into R.layout.fragment_me. A null tag or a
     * tag missing from the map yields 0 and never throws.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing; returning tmpVal directly would throw
        // NullPointerException for an unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Example: id 4 gives "vm". Any id outside 0 to 4 gives null, because SparseArray.get returns
     * null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Each call creates four new mapper instances instead of reusing earlier ones; the initial
     * capacity of 4 matches the number added.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.elrelin.library.DataBinderMapperImpl());
        result.add(new com.dorlalio.xsdr.DataBinderMapperImpl());
        return result;
    }

    /**
     * The table sits in a nested holder class, so Java fills it the first time convertBrIdToString
     * touches sKeys rather than when the outer class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            // These ids and names must match the constants in BR. A variable added there needs an
            // entry here, or looking up its name returns null.
            sKeys.put(0, "_all");
            sKeys.put(1, "click");
            sKeys.put(2, "data");
            sKeys.put(3, "item");
            sKeys.put(4, "vm");
        }
    }

    /**
     * Uses the same holder pattern for the tag-to-resource map read by getLayoutId. Its keys are
     * the same strings that getDataBinder compares against, so renaming a layout means changing
     * both places.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

        static {
            sKeys.put("layout/activity_integral_main_0", R.layout.activity_integral_main);
            sKeys.put("layout/activity_job_info_0", R.layout.activity_job_info);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_resume_0", R.layout.activity_resume);
            sKeys.put("layout/activity_share_0", R.layout.activity_share);
            sKeys.put("layout/activity_withdrawal_0", R.layout.activity_withdrawal);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
            sKeys.put("layout/fragment_square_0", R.layout.fragment_square);
            sKeys.put("layout/item_home_mu_gu_task_list_0", R.layout.item_home_mu_gu_task_list);
            sKeys.put("layout/item_income_details_0", R.layout.item_income_details);
            sKeys.put("layout/item_message_tag_0", R.layout.item_message_tag);
            sKeys.put("layout/item_share_0", R.layout.item_share);
            sKeys.put("layout/item_withdrawal_0", R.layout.item_withdrawal);
            sKeys.put("layout/settings_activity_0", R.layout.settings_activity);
        }
    }
}
