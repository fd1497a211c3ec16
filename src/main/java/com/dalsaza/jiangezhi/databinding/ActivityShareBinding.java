/*
 * Abstract binding for the activity_share layout. It exposes the layout's named views as final
 * fields and holds the bindable ShareActivity.Click and ShareViewModel. The generated subclass
 * implements the two setters and fills the view fields through the protected constructor. The
 * static inflate and bind methods create or attach the binding through ViewDataBinding.
 */
package com.dalsaza.jiangezhi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.jiangezhi.R;
import com.dalsaza.jiangezhi.ui.activity.integralWall.ShareActivity;
import com.dalsaza.jiangezhi.ui.activity.integralWall.vm.ShareViewModel;
import com.hjq.bar.TitleBar;

public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivBanner;

  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final ConstraintLayout label4;

  @NonNull
  public final LinearLayout lb1;

  @NonNull
  public final RecyclerView recyclerViewShare;

  @NonNull
  public final TitleBar shareTitle;

  @NonNull
  public final TextView tvGetShareCode;

  @NonNull
  public final TextView tvLable;

  @NonNull
  public final TextView tvShareCode;

  @NonNull
  public final TextView tvUrl;

  @Bindable
  protected ShareActivity.Click mClick;

  @Bindable
  protected ShareViewModel mVm;

  /**
   * The view arguments come in the same order as the fields; _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivBanner, ImageView ivQR, TextView label2, TextView label3, ConstraintLayout label4,
      LinearLayout lb1, RecyclerView recyclerViewShare, TitleBar shareTitle,
      TextView tvGetShareCode, TextView tvLable, TextView tvShareCode, TextView tvUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
    this.ivQR = ivQR;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.lb1 = lb1;
    this.recyclerViewShare = recyclerViewShare;
    this.shareTitle = shareTitle;
    this.tvGetShareCode = tvGetShareCode;
    this.tvLable = tvLable;
    this.tvShareCode = tvShareCode;
    this.tvUrl = tvUrl;
  }

  /**
   * The subclass stores the handler and schedules a rebind; getClick returns the stored value,
   * which may be null.
   */
  public abstract void setClick(@Nullable ShareActivity.Click click);

  @Nullable
  public ShareActivity.Click getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable ShareViewModel vm);

  @Nullable
  public ShareViewModel getVm() {
    return mVm;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_share; the cast holds only if the view
   * came from that layout.
   */
  public static ActivityShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShareBinding)bind(component, view, R.layout.activity_share);
  }
}
