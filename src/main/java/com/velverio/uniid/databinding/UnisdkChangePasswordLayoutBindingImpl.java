/*
 * Binds the change-password layout to a ChangePasswordViewModel. The password and confirmPassword
 * LiveData flow both ways with the two text fields, and loading shows or hides the loading layout.
 * Setters and LiveData observers only set dirty bits and request a rebind. executeBindings later
 * takes and clears those bits under the lock and refreshes only the views they touch. Bit 0 is
 * password, bit 1 is confirmPassword, bit 2 is loading, bit 3 is the view model itself, and bit 4
 * is a full rebind that also attaches the text watchers.
 */
package com.velverio.uniid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velverio.uniid.BR;
import com.velverio.uniid.R;
import com.velverio.uniid.view.ui.changepassword.ChangePasswordViewModel;

public class UnisdkChangePasswordLayoutBindingImpl extends UnisdkChangePasswordLayoutBinding {
    // Slots 0, 1, 2, 3 hold the tagged views, the others the views with these ids.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // mapBindings puts each view carrying one of these ids into the slot named here.
        sViewsWithIds.put(R.id.btnNext, 4);
        sViewsWithIds.put(R.id.layoutConfirmPassword, 5);
        sViewsWithIds.put(R.id.layoutPassword, 6);
        sViewsWithIds.put(R.id.layoutView, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.tvDesc, 9);
        sViewsWithIds.put(R.id.tvUsername, 10);
        sViewsWithIds.put(R.id.txtConfirmPasswordError, 11);
        sViewsWithIds.put(R.id.txtPasswordError, 12);
    }
    @NonNull
    private final View loadingLayout;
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
    // Writes edits of edtCfPassword back into viewModel.confirmPassword, while there is a view model.
    private final InverseBindingListener edtCfPasswordTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getConfirmPassword();
            if (value != null) {
                value.setValue(TextViewBindingAdapter.getTextString(edtCfPassword));
            }
        }
    };

    public UnisdkChangePasswordLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 13 slots: 0 to 3 for the tagged views and 4 to 12 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private UnisdkChangePasswordLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three LiveData fields are observed, registered as indices 0 to 2 in executeBindings.
        super(bindingComponent, root, 3,
            (Button) bindings[4],
            (TextInputEditText) bindings[2],
            (TextInputEditText) bindings[1],
            (TextInputLayout) bindings[5],
            (TextInputLayout) bindings[6],
            (LinearLayout) bindings[7],
            (AppCompatTextView) bindings[8],
            (AppCompatTextView) bindings[9],
            (AppCompatTextView) bindings[10],
            (TextView) bindings[11],
            (TextView) bindings[12]);
        // These strings replace the binding tags that mapBindings read, and they name string
        // resources, as TextViewObject describes.
        this.edtPassword.setTag("unisdk_hint_password");
        this.edtCfPassword.setTag("unisdk_hint_confirm_password");
        ((View) bindings[0]).setTag(null);
        // The loading view has no id, so it is reached through tag slot 3, and its tag is cleared.
        this.loadingLayout = (View) bindings[3];
        this.loadingLayout.setTag(null);
        setRootTag(root);
        // The full rebind makes the first executeBindings fill every view and attach the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full rebind, which also attaches the text watchers.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ChangePasswordViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChangePasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is in all three LiveData masks, so a new view model refreshes and re-registers
            // every field.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // localFieldId is the index given to updateLiveDataRegistration, and its dirty bit.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported for a single property is ignored. Only _all sets the field's bit.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // For example, loading is field 2, so it sets 1L << 2 = 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangePasswordViewModel viewModel = mViewModel;
        // 0x19 is bits 0, 3 and 4: the password LiveData changed, the view model changed, or a
        // full rebind was asked for.
        if ((dirtyFlags & 0x19L) != 0) {
            MutableLiveData<String> valuePassword = viewModel == null ? null : viewModel.getPassword();
            // Re-registering moves the observer to the current LiveData, or drops it when the
            // value is null, so field 0 follows whichever view model is set.
            updateLiveDataRegistration(0, valuePassword);
            // setText skips the write when the text is unchanged, so the watcher's write-back does
            // not loop.
            TextViewBindingAdapter.setText(this.edtPassword, valuePassword == null ? null : valuePassword.getValue());
        }
        // 0x1a is bits 1, 3 and 4, for confirmPassword.
        if ((dirtyFlags & 0x1aL) != 0) {
            MutableLiveData<String> valueConfirmPassword = viewModel == null ? null : viewModel.getConfirmPassword();
            updateLiveDataRegistration(1, valueConfirmPassword);
            TextViewBindingAdapter.setText(this.edtCfPassword, valueConfirmPassword == null ? null : valueConfirmPassword.getValue());
        }
        // 0x1c is bits 2, 3 and 4, for loading.
        if ((dirtyFlags & 0x1cL) != 0) {
            MutableLiveData<Boolean> valueLoading = viewModel == null ? null : viewModel.getLoading();
            updateLiveDataRegistration(2, valueLoading);
            // safeUnbox turns a null Boolean into false, so with no view model or no value the
            // loading layout is GONE.
            this.loadingLayout.setVisibility(safeUnbox(valueLoading == null ? null : valueLoading.getValue()) ? View.VISIBLE : View.GONE);
        }
        // Only bit 4, which invalidateAll sets, attaches the watchers. A new view model reuses
        // them, because they read mViewModel on each change.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtPassword, null, null, null, edtPasswordTextChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.edtCfPassword, null, null, null, edtCfPasswordTextChangedListener);
        }
    }

    /**
     * Field initialisers run before the constructor body, so the constructor's invalidateAll
     * replaces this value with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
