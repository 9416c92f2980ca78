/*
 * Keeps four LiveData values of CreateUniIdAccountViewModel in sync, in both directions, with
 * three edit texts and a loading overlay. A 64-bit dirty mask records what changed: bits 0x1–0x8
 * for observed slots 0–3, 0x10 for a new view model and 0x20 for a full rebind. setViewModel,
 * onFieldChange and invalidateAll set bits under the instance lock, and executeBindings consumes
 * them. Model-to-view updates run in executeBindings; view-to-model updates run through the three
 * InverseBindingListeners, which are attached only on a full rebind.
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
import com.velverio.uniid.view.ui.createUniIdAccount.CreateUniIdAccountViewModel;

public class UnisdkLayoutCreateUniidAccountBindingImpl extends UnisdkLayoutCreateUniidAccountBinding {
    // Slots 0, 1, 2, 3, 4 hold the tagged views, the others the views with these ids.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 5–7 must stay distinct from the tagged slots 0–4 and below 8, the array size
        // given to mapBindings.
        sViewsWithIds.put(R.id.txtConfirmPasswordError, 5);
        sViewsWithIds.put(R.id.txtPasswordError, 6);
        sViewsWithIds.put(R.id.txtPhoneNumberError, 7);
    }
    /**
     * Visible only while viewModel.loading is true. It has no public field, so only
     * executeBindings changes it.
     */
    @NonNull
    private final View loadingLayout;
    // Writes edits of edtPhoneNumber back into viewModel.phoneNumber, while there is a view model.
    private final InverseBindingListener edtPhoneNumberTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getPhoneNumber();
            if (value != null) {
                // Setting the value notifies slot 0's observer, which sets bit 0x1 and schedules a
                // pass that finds the same text.
                value.setValue(TextViewBindingAdapter.getTextString(edtPhoneNumber));
            }
        }
    };
    // Writes edits of edtPassword back into viewModel.passWord, while there is a view model.
    private final InverseBindingListener edtPasswordTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getPassWord();
            if (value != null) {
                value.setValue(TextViewBindingAdapter.getTextString(edtPassword));
            }
        }
    };
    // Writes edits of edtConfirmPassword back into viewModel.confirmPassword, while there is a view model.
    private final InverseBindingListener edtConfirmPasswordTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getConfirmPassword();
            if (value != null) {
                value.setValue(TextViewBindingAdapter.getTextString(edtConfirmPassword));
            }
        }
    };

    public UnisdkLayoutCreateUniidAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills eight slots from the root: tagged views at 0–4 and the three error texts at 5–7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private UnisdkLayoutCreateUniidAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed slots, matching indices 0–3 in executeBindings. The tagged
        // slots map 1 to edtPhoneNumber, 2 to edtPassword, 3 to edtConfirmPassword and 4 to
        // loadingLayout.
        super(bindingComponent, root, 4,
            (TextInputEditText) bindings[3],
            (TextInputEditText) bindings[2],
            (TextInputEditText) bindings[1],
            (TextView) bindings[5],
            (TextView) bindings[6],
            (TextView) bindings[7]);
        // Once the views are located, each edit text keeps one of these fixed strings as its tag,
        // while the other tagged views get null.
        this.edtPhoneNumber.setTag("unisdk_hint_phone_number_create");
        this.edtPassword.setTag("unisdk_hint_password");
        this.edtConfirmPassword.setTag("unisdk_hint_confirm_password");
        ((View) bindings[0]).setTag(null);
        this.loadingLayout = (View) bindings[4];
        this.loadingLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with 0x20, so the first pass fills every view and
        // attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full rebind, which also attaches the text watchers.
            mDirtyFlags = 0x20L;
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
        // Any other id returns false, so the caller knows this binding has no such variable.
        if (BR.viewModel == variableId) {
            // A value that is not a CreateUniIdAccountViewModel throws ClassCastException here.
            setViewModel((CreateUniIdAccountViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CreateUniIdAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all four value masks, so a new model re-reads and re-registers every
            // LiveData.
            mDirtyFlags |= 0x10L;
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
            // Example: a change on the confirm-password LiveData, slot 2, sets 1<<2 = 0x4, which
            // only the 0x34 block tests.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking the snapshot and clearing the mask under the lock means a change that arrives
            // mid-pass keeps its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block binds against the same model even if setViewModel runs during
        // the pass.
        CreateUniIdAccountViewModel viewModel = mViewModel;
        // 0x31 is slot 0's bit plus 0x10 and 0x20. Likewise, 0x32, 0x34 and 0x38 cover slots 1, 2
        // and 3.
        if ((dirtyFlags & 0x31L) != 0) {
            MutableLiveData<String> valuePhoneNumber = viewModel == null ? null : viewModel.getPhoneNumber();
            // Called even with null, which stops observing slot 0 when there is no model.
            updateLiveDataRegistration(0, valuePhoneNumber);
            // A null LiveData or null value gives null text. The adapter leaves the field alone
            // when the text already matches, so the listener's write-back does not loop.
            TextViewBindingAdapter.setText(this.edtPhoneNumber, valuePhoneNumber == null ? null : valuePhoneNumber.getValue());
        }
        if ((dirtyFlags & 0x32L) != 0) {
            MutableLiveData<String> valuePassWord = viewModel == null ? null : viewModel.getPassWord();
            updateLiveDataRegistration(1, valuePassWord);
            TextViewBindingAdapter.setText(this.edtPassword, valuePassWord == null ? null : valuePassWord.getValue());
        }
        if ((dirtyFlags & 0x34L) != 0) {
            MutableLiveData<String> valueConfirmPassword = viewModel == null ? null : viewModel.getConfirmPassword();
            updateLiveDataRegistration(2, valueConfirmPassword);
            TextViewBindingAdapter.setText(this.edtConfirmPassword, valueConfirmPassword == null ? null : valueConfirmPassword.getValue());
        }
        if ((dirtyFlags & 0x38L) != 0) {
            MutableLiveData<Boolean> valueLoading = viewModel == null ? null : viewModel.getLoading();
            updateLiveDataRegistration(3, valueLoading);
            // safeUnbox turns a null Boolean into false, so having no model or no value hides the
            // overlay.
            this.loadingLayout.setVisibility(safeUnbox(valueLoading == null ? null : valueLoading.getValue()) ? View.VISIBLE : View.GONE);
        }
        // Runs only on a full rebind, so the watchers are attached once per invalidateAll rather
        // than on every value change.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtPhoneNumber, null, null, null, edtPhoneNumberTextChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.edtPassword, null, null, null, edtPasswordTextChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.edtConfirmPassword, null, null, null, edtConfirmPasswordTextChangedListener);
        }
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
