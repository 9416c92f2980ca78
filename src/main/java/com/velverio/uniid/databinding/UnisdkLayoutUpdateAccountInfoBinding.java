/*
 * Holds typed references to the views of the update-account-info layout. The concrete binding sets
 * them once in the constructor, and they never change after that. inflate builds the view tree
 * through data binding and returns the binding for it. Callers then read btnNext, edtFullName,
 * spGender and the two error texts directly instead of looking them up by id.
 */
package com.velverio.uniid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.velverio.uniid.R;

/**
 * Base binding for unisdk_layout_update_account_info: the views that code reads.
 */
public abstract class UnisdkLayoutUpdateAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputEditText edtFullName;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final Spinner spGender;

  @NonNull
  public final TextView txtFullNameError;

  @NonNull
  public final TextView txtGenderError;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the concrete binding
   * passes 0 because this layout watches none.
   */
  protected UnisdkLayoutUpdateAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      TextInputEditText edtFullName,
      RelativeLayout loadingLayout,
      Spinner spGender,
      TextView txtFullNameError,
      TextView txtGenderError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.edtFullName = edtFullName;
    this.loadingLayout = loadingLayout;
    this.spGender = spGender;
    this.txtFullNameError = txtFullNameError;
    this.txtGenderError = txtGenderError;
  }

  /**
   * With attachToRoot false the views come back unattached, as a fragment's onCreateView needs,
   * while root still supplies the layout parameters.
   */
  @NonNull
  public static UnisdkLayoutUpdateAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UnisdkLayoutUpdateAccountInfoBinding>inflateInternal(inflater, R.layout.unisdk_layout_update_account_info, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
