/*
 * Holds the views of the recovery layout: a next button, a loading overlay and two text views for
 * the phone and the username. No binding variable is declared, so callers set these views
 * directly. inflate returns the concrete binding with all four fields set.
 */
package com.velverio.uniid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velverio.uniid.R;

/**
 * Base binding for unisdk_layout_recovery: the views that code reads.
 */
public abstract class UnisdkLayoutRecoveryBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * The only subclass passes 0 for _localFieldCount, since nothing is observed.
   */
  protected UnisdkLayoutRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      RelativeLayout loadingLayout,
      AppCompatTextView tvPhone,
      AppCompatTextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.loadingLayout = loadingLayout;
    this.tvPhone = tvPhone;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static UnisdkLayoutRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot pass straight through to the inflation
    // call.
    return ViewDataBinding.<UnisdkLayoutRecoveryBinding>inflateInternal(inflater, R.layout.unisdk_layout_recovery, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
