/*
 * Holds the views of the login layout as fixed public fields: account, password, phone and OTP
 * inputs with their four error texts. It also holds a LoginViewModel slot. The subclass locates
 * the views and passes them in at construction. mViewModel changes only through the subclass's
 * setViewModel, and inflate returns the concrete binding.
 */
package com.velverio.uniid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.velverio.uniid.R;
import com.velverio.uniid.view.ui.login.LoginViewModel;

/**
 * Base binding for unisdk_layout_login_user_uniid: the views that code reads.
 */
public abstract class UnisdkLayoutLoginUserUniidBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText edtAccount;

  @NonNull
  public final TextInputEditText edtOTP;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtPhone;

  @NonNull
  public final TextView txtNameError;

  @NonNull
  public final TextView txtOtpError;

  @NonNull
  public final TextView txtPasswordError;

  @NonNull
  public final TextView txtPhoneError;

  /**
   * Null until setViewModel is called. While it is null, the inputs show null text and edits are
   * not written back.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The subclass passes in the four edit texts and four error texts after locating them.
   * _localFieldCount is the number of observed slots.
   */
  protected UnisdkLayoutLoginUserUniidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText edtAccount,
      TextInputEditText edtOTP,
      TextInputEditText edtPassword,
      TextInputEditText edtPhone,
      TextView txtNameError,
      TextView txtOtpError,
      TextView txtPasswordError,
      TextView txtPhoneError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtAccount = edtAccount;
    this.edtOTP = edtOTP;
    this.edtPassword = edtPassword;
    this.edtPhone = edtPhone;
    this.txtNameError = txtNameError;
    this.txtOtpError = txtOtpError;
    this.txtPasswordError = txtPasswordError;
    this.txtPhoneError = txtPhoneError;
  }

  /**
   * Implementations store the model and flag it dirty, so the next pass re-reads every value from
   * it.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UnisdkLayoutLoginUserUniidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot pass straight through to the inflation
    // call.
    return ViewDataBinding.<UnisdkLayoutLoginUserUniidBinding>inflateInternal(inflater, R.layout.unisdk_layout_login_user_uniid, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
