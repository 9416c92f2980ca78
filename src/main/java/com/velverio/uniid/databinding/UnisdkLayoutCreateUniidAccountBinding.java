/*
 * Holds the views of the account-creation layout as fixed public fields, plus a
 * CreateUniIdAccountViewModel slot, and inflates that layout into a concrete binding through
 * inflate. The subclass locates the views and passes them to the constructor, so the fields never
 * change for the life of the binding. Only mViewModel changes, through the subclass's
 * setViewModel, which also schedules a rebind.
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
import com.velverio.uniid.view.ui.createUniIdAccount.CreateUniIdAccountViewModel;

/**
 * Base binding for unisdk_layout_create_uniid_account: the views that code reads.
 */
public abstract class UnisdkLayoutCreateUniidAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText edtConfirmPassword;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtPhoneNumber;

  @NonNull
  public final TextView txtConfirmPasswordError;

  @NonNull
  public final TextView txtPasswordError;

  @NonNull
  public final TextView txtPhoneNumberError;

  /**
   * Read by the subclass's text listeners and by executeBindings. It is null until setViewModel is
   * called; while it is null the inputs show null text and edits are not written back.
   */
  @Bindable
  protected CreateUniIdAccountViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass uses. The views arrive already
   * located by the subclass.
   */
  protected UnisdkLayoutCreateUniidAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText edtConfirmPassword,
      TextInputEditText edtPassword,
      TextInputEditText edtPhoneNumber,
      TextView txtConfirmPasswordError,
      TextView txtPasswordError,
      TextView txtPhoneNumberError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtPassword = edtPassword;
    this.edtPhoneNumber = edtPhoneNumber;
    this.txtConfirmPasswordError = txtConfirmPasswordError;
    this.txtPasswordError = txtPasswordError;
    this.txtPhoneNumberError = txtPhoneNumberError;
  }

  /**
   * Implementations store the model and flag it dirty, so the next binding pass re-reads every
   * value from it.
   */
  public abstract void setViewModel(@Nullable CreateUniIdAccountViewModel viewModel);

  /**
   * Returns the last model set, or null before any call.
   */
  @Nullable
  public CreateUniIdAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UnisdkLayoutCreateUniidAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot are passed straight through to the
    // inflation call.
    return ViewDataBinding.<UnisdkLayoutCreateUniidAccountBinding>inflateInternal(inflater, R.layout.unisdk_layout_create_uniid_account, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
