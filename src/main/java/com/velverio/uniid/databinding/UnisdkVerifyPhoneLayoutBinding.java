/*
 * Holds typed references to the verify-phone layout's views and the view model its binding
 * expressions read. The concrete binding passes the views to the constructor, and they are fixed
 * from then on. inflate builds the view tree and that binding together. A screen then hands the
 * model in through setViewModel, and getViewModel returns whatever was set last. The fields let
 * code reach the phone input, its error text, the OTP and password-login links and the container
 * layouts without looking them up by id.
 */
package com.velverio.uniid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velverio.uniid.R;
import com.velverio.uniid.view.ui.verifyphone.VerifyPhoneViewModel;

/**
 * Base binding for unisdk_verify_phone_layout: the views that code reads.
 */
public abstract class UnisdkVerifyPhoneLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputEditText edtPhoneNumber;

  @NonNull
  public final LinearLayout layoutLoginWithOTP;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Keeps the layout's own id name, scrollView2.
   */
  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView txtLoginWithPassword;

  @NonNull
  public final TextView txtPhoneNumberError;

  @NonNull
  public final AppCompatTextView txtSendOTP;

  @NonNull
  public final LinearLayout viewLayout;

  @Bindable
  protected VerifyPhoneViewModel mViewModel;

  /**
   * The subclass supplies every view in this order; passing two views of the same type in swapped
   * order would go unnoticed by the compiler.
   */
  protected UnisdkVerifyPhoneLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      TextInputEditText edtPhoneNumber,
      LinearLayout layoutLoginWithOTP,
      LinearLayout layoutPhone,
      TextInputLayout phoneLayout,
      NestedScrollView scrollView2,
      AppCompatTextView tvDesc,
      AppCompatTextView txtLoginWithPassword,
      TextView txtPhoneNumberError,
      AppCompatTextView txtSendOTP,
      LinearLayout viewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.edtPhoneNumber = edtPhoneNumber;
    this.layoutLoginWithOTP = layoutLoginWithOTP;
    this.layoutPhone = layoutPhone;
    this.phoneLayout = phoneLayout;
    this.scrollView2 = scrollView2;
    this.tvDesc = tvDesc;
    this.txtLoginWithPassword = txtLoginWithPassword;
    this.txtPhoneNumberError = txtPhoneNumberError;
    this.txtSendOTP = txtSendOTP;
    this.viewLayout = viewLayout;
  }

  /**
   * The concrete binding implements it and stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable VerifyPhoneViewModel viewModel);

  @Nullable
  public VerifyPhoneViewModel getViewModel() {
    // Returns null until setViewModel has been called.
    return mViewModel;
  }

  /**
   * Uses the default binding component, so binding adapters come from the library's defaults.
   */
  @NonNull
  public static UnisdkVerifyPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UnisdkVerifyPhoneLayoutBinding>inflateInternal(inflater, R.layout.unisdk_verify_phone_layout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
