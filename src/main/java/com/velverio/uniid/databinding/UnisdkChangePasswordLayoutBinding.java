/*
 * Holds typed references to the eleven views of the change password layout, plus the
 * ChangePasswordViewModel bound to it, and offers the static entry points that create instances.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.unisdk_change_password_layout. bind goes through ViewDataBinding.bind, which reaches
 * the mapper that builds the concrete subclass, and setViewModel is left to that subclass.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velverio.uniid.R;
import com.velverio.uniid.view.ui.changepassword.ChangePasswordViewModel;

public abstract class UnisdkChangePasswordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputEditText edtCfPassword;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputLayout layoutConfirmPassword;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final TextView txtConfirmPasswordError;

  @NonNull
  public final TextView txtPasswordError;

  @Bindable
  protected ChangePasswordViewModel mViewModel;

  /**
   * The view arguments become final fields in the order received, so callers must pass them
   * matching the layout's views. _localFieldCount goes to ViewDataBinding, which uses it to track
   * observed fields.
   */
  protected UnisdkChangePasswordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, TextInputEditText edtCfPassword,
      TextInputEditText edtPassword, TextInputLayout layoutConfirmPassword,
      TextInputLayout layoutPassword, LinearLayout layoutView, AppCompatTextView title,
      AppCompatTextView tvDesc, AppCompatTextView tvUsername, TextView txtConfirmPasswordError,
      TextView txtPasswordError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.edtCfPassword = edtCfPassword;
    this.edtPassword = edtPassword;
    this.layoutConfirmPassword = layoutConfirmPassword;
    this.layoutPassword = layoutPassword;
    this.layoutView = layoutView;
    this.title = title;
    this.tvDesc = tvDesc;
    this.tvUsername = tvUsername;
    this.txtConfirmPasswordError = txtConfirmPasswordError;
    this.txtPasswordError = txtPasswordError;
  }

  /**
   * Abstract, so the concrete binding decides how a new view model is stored and when bindings
   * refresh. A null view model is allowed.
   */
  public abstract void setViewModel(@Nullable ChangePasswordViewModel viewModel);

  @Nullable
  public ChangePasswordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot true, the inflated layout
   * is added to root.
   */
  @NonNull
  public static UnisdkChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UnisdkChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UnisdkChangePasswordLayoutBinding>inflateInternal(inflater, R.layout.unisdk_change_password_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UnisdkChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UnisdkChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view gets no parent layout params and is not
    // attached anywhere.
    return ViewDataBinding.<UnisdkChangePasswordLayoutBinding>inflateInternal(inflater, R.layout.unisdk_change_password_layout, null, false, component);
  }

  public static UnisdkChangePasswordLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnisdkChangePasswordLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl builds UnisdkChangePasswordLayoutBindingImpl for
    // this layout id. A view whose tag does not match makes that mapper throw
    // IllegalArgumentException.
    return (UnisdkChangePasswordLayoutBinding)bind(component, view, R.layout.unisdk_change_password_layout);
  }
}
