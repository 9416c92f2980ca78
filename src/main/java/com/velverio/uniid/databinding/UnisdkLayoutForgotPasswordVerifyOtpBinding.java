/*
 * Holds the views of the forgot-password OTP layout: a next button, an OTP input and its error
 * text, a description and a loading overlay. No binding variable is declared, so callers work with
 * these fields directly. inflate returns the concrete binding with all five set.
 */
package com.velverio.uniid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.velverio.uniid.R;

/**
 * Base binding for unisdk_layout_forgot_password_verify_otp: the views that code reads.
 */
public abstract class UnisdkLayoutForgotPasswordVerifyOtpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputEditText edtOTP;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final TextView txtOtpError;

  /**
   * The only subclass passes 0 for _localFieldCount, since nothing is observed.
   */
  protected UnisdkLayoutForgotPasswordVerifyOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      TextInputEditText edtOTP,
      RelativeLayout loadingLayout,
      AppCompatTextView tvDesc,
      TextView txtOtpError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.edtOTP = edtOTP;
    this.loadingLayout = loadingLayout;
    this.tvDesc = tvDesc;
    this.txtOtpError = txtOtpError;
  }

  @NonNull
  public static UnisdkLayoutForgotPasswordVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot pass straight through to the inflation
    // call.
    return ViewDataBinding.<UnisdkLayoutForgotPasswordVerifyOtpBinding>inflateInternal(inflater, R.layout.unisdk_layout_forgot_password_verify_otp, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
