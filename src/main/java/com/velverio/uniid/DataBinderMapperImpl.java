/*
 * Resolves which binding class to build for each of the twelve layouts listed here, and supports
 * lookups in the other direction. A layout resource id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 12. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the matching BindingImpl is constructed.
 * getLayoutId maps a tag back to a resource id, and convertBrIdToString names bindable property
 * ids. Layouts not listed here yield null or 0, and collectDependencies supplies the base adapters
 * mapper so the framework consults it alongside this one.
 */
package com.velverio.uniid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velverio.uniid.databinding.UnisdkChangePasswordLayoutBindingImpl;
import com.velverio.uniid.databinding.UnisdkDialogChangeLanguageBindingImpl;
import com.velverio.uniid.databinding.UnisdkDialogFragmentPrivaceAndTermsBindingImpl;
import com.velverio.uniid.databinding.UnisdkDialogFragmentResultBindingImpl;
import com.velverio.uniid.databinding.UnisdkForgotPasswordFragmentBindingImpl;
import com.velverio.uniid.databinding.UnisdkLayoutCreateUniidAccountBindingImpl;
import com.velverio.uniid.databinding.UnisdkLayoutCreateUniidAccountVerifyOtpBindingImpl;
import com.velverio.uniid.databinding.UnisdkLayoutForgotPasswordVerifyOtpBindingImpl;
import com.velverio.uniid.databinding.UnisdkLayoutLoginUserUniidBindingImpl;
import com.velverio.uniid.databinding.UnisdkLayoutRecoveryBindingImpl;
import com.velverio.uniid.databinding.UnisdkLayoutUpdateAccountInfoBindingImpl;
import com.velverio.uniid.databinding.UnisdkVerifyPhoneLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this mapper". Adding a layout needs a new unique
   * positive constant, a put in the static block, a switch case and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_UNISDKCHANGEPASSWORDLAYOUT = 1;

  private static final int LAYOUT_UNISDKDIALOGCHANGELANGUAGE = 2;

  private static final int LAYOUT_UNISDKDIALOGFRAGMENTPRIVACEANDTERMS = 3;

  private static final int LAYOUT_UNISDKDIALOGFRAGMENTRESULT = 4;

  private static final int LAYOUT_UNISDKFORGOTPASSWORDFRAGMENT = 5;

  private static final int LAYOUT_UNISDKLAYOUTCREATEUNIIDACCOUNT = 6;

  private static final int LAYOUT_UNISDKLAYOUTCREATEUNIIDACCOUNTVERIFYOTP = 7;

  private static final int LAYOUT_UNISDKLAYOUTFORGOTPASSWORDVERIFYOTP = 8;

  private static final int LAYOUT_UNISDKLAYOUTLOGINUSERUNIID = 9;

  private static final int LAYOUT_UNISDKLAYOUTRECOVERY = 10;

  private static final int LAYOUT_UNISDKLAYOUTUPDATEACCOUNTINFO = 11;

  private static final int LAYOUT_UNISDKVERIFYPHONELAYOUT = 12;

  /**
   * Keyed by R.layout id and valued by the local numbers above, sized for the twelve entries put
   * in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each put pairs a resource id with its local number, and the order of the puts has no effect.
    // A resource id left out here makes getDataBinder return null for that layout even if a switch
    // case exists for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_change_password_layout, LAYOUT_UNISDKCHANGEPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_dialog_change_language, LAYOUT_UNISDKDIALOGCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_dialog_fragment_privace_and_terms, LAYOUT_UNISDKDIALOGFRAGMENTPRIVACEANDTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_dialog_fragment_result, LAYOUT_UNISDKDIALOGFRAGMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_forgot_password_fragment, LAYOUT_UNISDKFORGOTPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_layout_create_uniid_account, LAYOUT_UNISDKLAYOUTCREATEUNIIDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_layout_create_uniid_account_verify_otp, LAYOUT_UNISDKLAYOUTCREATEUNIIDACCOUNTVERIFYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_layout_forgot_password_verify_otp, LAYOUT_UNISDKLAYOUTFORGOTPASSWORDVERIFYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_layout_login_user_uniid, LAYOUT_UNISDKLAYOUTLOGINUSERUNIID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_layout_recovery, LAYOUT_UNISDKLAYOUTRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_layout_update_account_info, LAYOUT_UNISDKLAYOUTUPDATEACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unisdk_verify_phone_layout, LAYOUT_UNISDKVERIFYPHONELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 from the lookup and skips straight to the null return, for
    // example an id that the dependency mapper handles.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required before dispatch, so a view inflated without a binding tag fails here
      // with RuntimeException rather than reaching a case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "_0" tag for its layout. For example,
      // R.layout.unisdk_layout_recovery maps to 10, and the tag "layout/unisdk_layout_recovery_0"
      // builds UnisdkLayoutRecoveryBindingImpl. Any other tag, such as one ending in _1, throws
      // IllegalArgumentException that names the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_UNISDKCHANGEPASSWORDLAYOUT: {
          if ("layout/unisdk_change_password_layout_0".equals(tag)) {
            return new UnisdkChangePasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_change_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKDIALOGCHANGELANGUAGE: {
          if ("layout/unisdk_dialog_change_language_0".equals(tag)) {
            return new UnisdkDialogChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_dialog_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKDIALOGFRAGMENTPRIVACEANDTERMS: {
          if ("layout/unisdk_dialog_fragment_privace_and_terms_0".equals(tag)) {
            return new UnisdkDialogFragmentPrivaceAndTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_dialog_fragment_privace_and_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKDIALOGFRAGMENTRESULT: {
          if ("layout/unisdk_dialog_fragment_result_0".equals(tag)) {
            return new UnisdkDialogFragmentResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_dialog_fragment_result is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKFORGOTPASSWORDFRAGMENT: {
          if ("layout/unisdk_forgot_password_fragment_0".equals(tag)) {
            return new UnisdkForgotPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_forgot_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKLAYOUTCREATEUNIIDACCOUNT: {
          if ("layout/unisdk_layout_create_uniid_account_0".equals(tag)) {
            return new UnisdkLayoutCreateUniidAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_layout_create_uniid_account is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKLAYOUTCREATEUNIIDACCOUNTVERIFYOTP: {
          if ("layout/unisdk_layout_create_uniid_account_verify_otp_0".equals(tag)) {
            return new UnisdkLayoutCreateUniidAccountVerifyOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_layout_create_uniid_account_verify_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKLAYOUTFORGOTPASSWORDVERIFYOTP: {
          if ("layout/unisdk_layout_forgot_password_verify_otp_0".equals(tag)) {
            return new UnisdkLayoutForgotPasswordVerifyOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_layout_forgot_password_verify_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKLAYOUTLOGINUSERUNIID: {
          if ("layout/unisdk_layout_login_user_uniid_0".equals(tag)) {
            return new UnisdkLayoutLoginUserUniidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_layout_login_user_uniid is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKLAYOUTRECOVERY: {
          if ("layout/unisdk_layout_recovery_0".equals(tag)) {
            return new UnisdkLayoutRecoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_layout_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKLAYOUTUPDATEACCOUNTINFO: {
          if ("layout/unisdk_layout_update_account_info_0".equals(tag)) {
            return new UnisdkLayoutUpdateAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_layout_update_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_UNISDKVERIFYPHONELAYOUT: {
          if ("layout/unisdk_verify_phone_layout_0".equals(tag)) {
            return new UnisdkVerifyPhoneLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unisdk_verify_phone_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every local
    // number from 1 to 12 has a case that either returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views. A null or empty array returns null at once, and
   * for a known layout only the first view's tag is checked, so a null tag there throws. No case
   * here builds a binding from several roots, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers cannot tell the two cases
    // apart.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag strings tested in getDataBinder. For example,
    // "layout/unisdk_verify_phone_layout_0" yields R.layout.unisdk_verify_phone_layout. Unboxing
    // happens only after the null check, so a miss returns 0 instead of throwing
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not put in InnerBrLookup, so only 0 and 1 resolve, to
    // "_all" and "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added. Returning the base adapters mapper lets the
    // framework find bindings and ids that this mapper does not hold.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the JVM builds sKeys on first use rather than when
   * DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Tag-to-resource-id table, initialised lazily like InnerBrLookup. Each key must equal the tag
   * literal tested in the matching getDataBinder case, or getLayoutId and getDataBinder disagree
   * about that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/unisdk_change_password_layout_0", R.layout.unisdk_change_password_layout);
      sKeys.put("layout/unisdk_dialog_change_language_0", R.layout.unisdk_dialog_change_language);
      sKeys.put("layout/unisdk_dialog_fragment_privace_and_terms_0", R.layout.unisdk_dialog_fragment_privace_and_terms);
      sKeys.put("layout/unisdk_dialog_fragment_result_0", R.layout.unisdk_dialog_fragment_result);
      sKeys.put("layout/unisdk_forgot_password_fragment_0", R.layout.unisdk_forgot_password_fragment);
      sKeys.put("layout/unisdk_layout_create_uniid_account_0", R.layout.unisdk_layout_create_uniid_account);
      sKeys.put("layout/unisdk_layout_create_uniid_account_verify_otp_0", R.layout.unisdk_layout_create_uniid_account_verify_otp);
      sKeys.put("layout/unisdk_layout_forgot_password_verify_otp_0", R.layout.unisdk_layout_forgot_password_verify_otp);
      sKeys.put("layout/unisdk_layout_login_user_uniid_0", R.layout.unisdk_layout_login_user_uniid);
      sKeys.put("layout/unisdk_layout_recovery_0", R.layout.unisdk_layout_recovery);
      sKeys.put("layout/unisdk_layout_update_account_info_0", R.layout.unisdk_layout_update_account_info);
      sKeys.put("layout/unisdk_verify_phone_layout_0", R.layout.unisdk_verify_phone_layout);
    }
  }
}
