/*
 * Keeps the title, message and action views of the result dialog, which the generated subclass
 * resolves once. DialogResult calls the typed inflate, which inflates
 * unisdk_dialog_fragment_result through inflateInternal with the default component and returns the
 * registered subclass.
 */
package com.velverio.uniid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velverio.uniid.R;

/**
 * Base binding for unisdk_dialog_fragment_result: the views that code reads.
 */
public abstract class UnisdkDialogFragmentResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing in the layout is observed.
   */
  protected UnisdkDialogFragmentResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAction1,
      TextView tvMessage,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAction1 = tvAction1;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UnisdkDialogFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<UnisdkDialogFragmentResultBinding>inflateInternal(inflater, R.layout.unisdk_dialog_fragment_result, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
