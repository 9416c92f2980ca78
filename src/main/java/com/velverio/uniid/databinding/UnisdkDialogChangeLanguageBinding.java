/*
 * Holds the dialog's four views, which the generated subclass resolves once and passes through the
 * protected constructor. The static inflate calls ViewDataBinding.inflateInternal with the default
 * binding component. That call inflates unisdk_dialog_change_language and builds the binding class
 * registered for it, which is returned with its fields already set.
 */
package com.velverio.uniid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velverio.uniid.R;

/**
 * Base binding for unisdk_dialog_change_language: the views that code reads.
 */
public abstract class UnisdkDialogChangeLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0 because this
   * layout binds nothing.
   */
  protected UnisdkDialogChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgClose,
      RadioGroup rgLanguage,
      TextView tvAction1,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.rgLanguage = rgLanguage;
    this.tvAction1 = tvAction1;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UnisdkDialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true the inflated layout is added to root,
    // and otherwise root only supplies layout parameters.
    return ViewDataBinding.<UnisdkDialogChangeLanguageBinding>inflateInternal(inflater, R.layout.unisdk_dialog_change_language, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
