/*
 * Abstract binding for the activity_withdrawal layout. It keeps the layout's named views,
 * including the three EditTexts and the banner-ad container, as final fields, and holds a bindable
 * WithdrawalActivity.ProxyClick and WithdrawaleViewModel. The generated subclass implements
 * setClick and setData and passes the views into the protected constructor. The static inflate and
 * bind methods create or attach the binding through ViewDataBinding.
 */
package com.dalsaza.jiangezhi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.ui.activity.integralWall.WithdrawalActivity;
import com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel;
import com.hjq.bar.TitleBar;

public abstract class ActivityWithdrawalBinding extends ViewDataBinding {
  @NonNull
  public final EditText eTAlId;

  @NonNull
  public final EditText eTAlName;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final TextView goZfb;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final TextView label1;

  @NonNull
  public final View label2;

  @NonNull
  public final LinearLayout label3;

  @NonNull
  public final LinearLayout label4;

  @NonNull
  public final FrameLayout mBannerAd;

  @NonNull
  public final TitleBar myTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @Bindable
  protected WithdrawalActivity.ProxyClick mClick;

  @Bindable
  protected WithdrawaleViewModel mData;

  /**
   * The view arguments are stored in the same order as the fields; label2, view1 and view2 are
   * held only as plain View.
   */
  protected ActivityWithdrawalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText eTAlId, EditText eTAlName, EditText etMoney, TextView goZfb, LinearLayout l1,
      TextView label1, View label2, LinearLayout label3, LinearLayout label4,
      FrameLayout mBannerAd, TitleBar myTitle, View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eTAlId = eTAlId;
    this.eTAlName = eTAlName;
    this.etMoney = etMoney;
    this.goZfb = goZfb;
    this.l1 = l1;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.mBannerAd = mBannerAd;
    this.myTitle = myTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  public abstract void setClick(@Nullable WithdrawalActivity.ProxyClick click);

  @Nullable
  public WithdrawalActivity.ProxyClick getClick() {
    return mClick;
  }

  /**
   * The subclass stores the view model under the variable name data and schedules a rebind;
   * getData returns it, which may be null.
   */
  public abstract void setData(@Nullable WithdrawaleViewModel data);

  @Nullable
  public WithdrawaleViewModel getData() {
    return mData;
  }

  /**
   * When attachToRoot is false, root is used only for layout parameters and the inflated view is
   * not added to it.
   */
  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWithdrawalBinding>inflateInternal(inflater, R.layout.activity_withdrawal, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving the caller to place the returned root
   * view.
   */
  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWithdrawalBinding>inflateInternal(inflater, R.layout.activity_withdrawal, null, false, component);
  }

  /**
   * Attaches to a view already inflated from activity_withdrawal; the cast holds only if the view
   * came from that layout.
   */
  public static ActivityWithdrawalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWithdrawalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWithdrawalBinding)bind(component, view, R.layout.activity_withdrawal);
  }
}
