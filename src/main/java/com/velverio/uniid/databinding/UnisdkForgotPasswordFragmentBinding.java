/*
 * Exposes edtAccount and txtNameError and keeps the bound ForgotPasswordViewModel in mViewModel.
 * The subclass's setViewModel writes that field, and getViewModel reads it. The typed inflate
 * calls inflateInternal with the default component, which inflates unisdk_forgot_password_fragment
 * and returns the registered subclass with its views and dirty bits set up.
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
import com.velverio.uniid.view.ui.forgotpassword.ForgotPasswordViewModel;

/**
 * Base binding for unisdk_forgot_password_fragment: the views that code reads.
 */
public abstract class UnisdkForgotPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText edtAccount;

  @NonNull
  public final TextView txtNameError;

  @Bindable
  protected ForgotPasswordViewModel mViewModel;

  protected UnisdkForgotPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText edtAccount,
      TextView txtNameError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtAccount = edtAccount;
    this.txtNameError = txtNameError;
  }

  /**
   * The implementation stores the model, marks the view model dirty and requests a rebind. It does
   * not update the views at once.
   */
  public abstract void setViewModel(@Nullable ForgotPasswordViewModel viewModel);

  @Nullable
  public ForgotPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UnisdkForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UnisdkForgotPasswordFragmentBinding>inflateInternal(inflater, R.layout.unisdk_forgot_password_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
