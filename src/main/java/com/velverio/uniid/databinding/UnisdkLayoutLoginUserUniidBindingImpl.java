/*
 * Keeps five LiveData values of LoginViewModel in sync, in both directions, with four edit texts
 * and a loading overlay. Dirty bits 0x1–0x10 stand for observed slots 0–4 (userName, password,
 * phone, otp, loading), 0x20 for a new model and 0x40 for a full rebind. setViewModel,
 * onFieldChange and invalidateAll set bits under the instance lock, and executeBindings consumes
 * them. The four InverseBindingListeners carry edits back to the model and are attached only on a
 * full rebind.
 */
package com.velverio.uniid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.textfield.TextInputEditText;
import com.velverio.uniid.BR;
import com.velverio.uniid.R;
import com.velverio.uniid.view.ui.login.LoginViewModel;

public class UnisdkLayoutLoginUserUniidBindingImpl extends UnisdkLayoutLoginUserUniidBinding {
    // Slots 0, 1, 2, 3, 4, 5 hold the tagged views, the others the views with these ids.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 6–9 must stay below 10, the array size given to mapBindings. txtOtpError takes 9
        // even though its field comes before the others.
        sViewsWithIds.put(R.id.txtNameError, 6);
        sViewsWithIds.put(R.id.txtPasswordError, 7);
        sViewsWithIds.put(R.id.txtPhoneError, 8);
        sViewsWithIds.put(R.id.txtOtpError, 9);
    }
    /**
     * Visible only while viewModel.loading is true. It has no public field, so only
     * executeBindings changes it.
     */
    @NonNull
    private final View loadingLayout;
    // Writes edits of edtAccount back into viewModel.userName, while there is a view model.
    private final InverseBindingListener edtAccountTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getUserName();
            if (value != null) {
                // Setting the value notifies slot 0's observer, which sets bit 0x1 and schedules a
                // pass that finds the same text.
                value.setValue(TextViewBindingAdapter.getTextString(edtAccount));
            }
        }
    };
    // Writes edits of edtPassword back into viewModel.password, while there is a view model.
    private final InverseBindingListener edtPasswordTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getPassword();
            if (value != null) {
                value.setValue(TextViewBindingAdapter.getTextString(edtPassword));
            }
        }
    };
    // Writes edits of edtPhone back into viewModel.phone, while there is a view model.
    private final InverseBindingListener edtPhoneTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getPhone();
            if (value != null) {
                value.setValue(TextViewBindingAdapter.getTextString(edtPhone));
            }
        }
    };
    // Writes edits of edtOTP back into viewModel.otp, while there is a view model.
    private final InverseBindingListener edtOTPTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getOtp();
            if (value != null) {
                value.setValue(TextViewBindingAdapter.getTextString(edtOTP));
            }
        }
    };

    public UnisdkLayoutLoginUserUniidBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills ten slots: tagged views at 0–5 and the four error texts at 6–9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private UnisdkLayoutLoginUserUniidBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed slots, matching indices 0–4 in executeBindings. The tagged
        // slots map 1 to edtAccount, 2 to edtPassword, 3 to edtPhone, 4 to edtOTP and 5 to
        // loadingLayout.
        super(bindingComponent, root, 5,
            (TextInputEditText) bindings[1],
            (TextInputEditText) bindings[4],
            (TextInputEditText) bindings[2],
            (TextInputEditText) bindings[3],
            (TextView) bindings[6],
            (TextView) bindings[9],
            (TextView) bindings[7],
            (TextView) bindings[8]);
        // Once located, each edit text keeps one of these fixed strings as its tag. edtPhone gets
        // the same string as the create-account phone field.
        this.edtAccount.setTag("unisdk_hint_account");
        this.edtPassword.setTag("unisdk_hint_password");
        this.edtPhone.setTag("unisdk_hint_phone_number_create");
        this.edtOTP.setTag("unisdk_hint_otp");
        ((View) bindings[0]).setTag(null);
        this.loadingLayout = (View) bindings[5];
        this.loadingLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with 0x40, so the first pass fills every view and
        // attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full rebind, which also attaches the text watchers.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including before the first pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller knows no such variable exists here.
        if (BR.viewModel == variableId) {
            // A value that is not a LoginViewModel throws ClassCastException here.
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in all five value masks, so a new model re-reads and re-registers every
            // LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // localFieldId is the index given to updateLiveDataRegistration, and its dirty bit.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only changes reported as BR._all mark a slot dirty. Any other fieldId returns false and
        // requests nothing.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Example: the otp LiveData, slot 3, sets 1<<3 = 0x8, which only the 0x68 block tests.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking the snapshot and clearing the mask under the lock means changes that arrive
            // mid-pass keep their bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all five blocks bind against the same model even if setViewModel runs
        // during the pass.
        LoginViewModel viewModel = mViewModel;
        // 0x61 is slot 0's bit plus 0x20 and 0x40. Likewise, 0x62, 0x64, 0x68 and 0x70 cover slots
        // 1 to 4.
        if ((dirtyFlags & 0x61L) != 0) {
            MutableLiveData<String> valueUserName = viewModel == null ? null : viewModel.getUserName();
            // Called even with null, which stops observing slot 0 when there is no model.
            updateLiveDataRegistration(0, valueUserName);
            // A null LiveData or null value gives null text. The adapter skips the update when the
            // text already matches, so the listener's write-back does not loop.
            TextViewBindingAdapter.setText(this.edtAccount, valueUserName == null ? null : valueUserName.getValue());
        }
        if ((dirtyFlags & 0x62L) != 0) {
            MutableLiveData<String> valuePassword = viewModel == null ? null : viewModel.getPassword();
            updateLiveDataRegistration(1, valuePassword);
            TextViewBindingAdapter.setText(this.edtPassword, valuePassword == null ? null : valuePassword.getValue());
        }
        if ((dirtyFlags & 0x64L) != 0) {
            MutableLiveData<String> valuePhone = viewModel == null ? null : viewModel.getPhone();
            updateLiveDataRegistration(2, valuePhone);
            TextViewBindingAdapter.setText(this.edtPhone, valuePhone == null ? null : valuePhone.getValue());
        }
        if ((dirtyFlags & 0x68L) != 0) {
            MutableLiveData<String> valueOtp = viewModel == null ? null : viewModel.getOtp();
            updateLiveDataRegistration(3, valueOtp);
            TextViewBindingAdapter.setText(this.edtOTP, valueOtp == null ? null : valueOtp.getValue());
        }
        if ((dirtyFlags & 0x70L) != 0) {
            MutableLiveData<Boolean> valueLoading = viewModel == null ? null : viewModel.getLoading();
            updateLiveDataRegistration(4, valueLoading);
            // safeUnbox gives false for a null Boolean, so having no model or no value hides the
            // overlay.
            this.loadingLayout.setVisibility(safeUnbox(valueLoading == null ? null : valueLoading.getValue()) ? View.VISIBLE : View.GONE);
        }
        // Runs only on a full rebind, so the watchers are attached once per invalidateAll rather
        // than on every value change.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtAccount, null, null, null, edtAccountTextChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.edtPassword, null, null, null, edtPasswordTextChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.edtPhone, null, null, null, edtPhoneTextChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.edtOTP, null, null, null, edtOTPTextChangedListener);
        }
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
