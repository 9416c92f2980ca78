/*
 * Keeps the three text views of the privacy-and-terms dialog, which the generated subclass
 * resolves once. It offers a typed inflate, which DialogPrivacyAndTerms calls. That call inflates
 * unisdk_dialog_fragment_privace_and_terms through inflateInternal with the default component and
 * returns the registered subclass.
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
 * Base binding for unisdk_dialog_fragment_privace_and_terms: the views that code reads.
 */
public abstract class UnisdkDialogFragmentPrivaceAndTermsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes 0 for _localFieldCount, since the layout observes no data.
   */
  protected UnisdkDialogFragmentPrivaceAndTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAction1,
      TextView tvContent,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAction1 = tvAction1;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UnisdkDialogFragmentPrivaceAndTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<UnisdkDialogFragmentPrivaceAndTermsBinding>inflateInternal(inflater, R.layout.unisdk_dialog_fragment_privace_and_terms, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
