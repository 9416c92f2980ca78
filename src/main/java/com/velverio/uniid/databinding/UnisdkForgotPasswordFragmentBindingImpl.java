/*
 * Binds the forgot-password layout to a ForgotPasswordViewModel. The userName LiveData flows both
 * ways with edtAccount, and loading shows or hides the loading layout. Setters and LiveData
 * observers only set dirty bits and request a rebind. executeBindings takes and clears the bits
 * under the lock and refreshes only what they mark. Bit 0 is userName, bit 1 is loading, bit 2 is
 * the view model and bit 3 is a full rebind that also attaches the text watcher.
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
import com.velverio.uniid.view.ui.forgotpassword.ForgotPasswordViewModel;

public class UnisdkForgotPasswordFragmentBindingImpl extends UnisdkForgotPasswordFragmentBinding {
    // Slots 0, 1, 2 hold the tagged views, the others the views with these ids.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only txtNameError is found by id. edtAccount and the loading layout come from tag slots
        // 1 and 2.
        sViewsWithIds.put(R.id.txtNameError, 3);
    }
    @NonNull
    private final View loadingLayout;
    // Writes edits of edtAccount back into viewModel.userName, while there is a view model.
    private final InverseBindingListener edtAccountTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> value = mViewModel == null ? null : mViewModel.getUserName();
            if (value != null) {
                value.setValue(TextViewBindingAdapter.getTextString(edtAccount));
            }
        }
    };

    public UnisdkForgotPasswordFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 slots: 0 to 2 for the tagged views and 3 for txtNameError.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private UnisdkForgotPasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData fields are observed, registered as indices 0 and 1 in executeBindings.
        super(bindingComponent, root, 2,
            (TextInputEditText) bindings[1],
            (TextView) bindings[3]);
        // This string replaces the binding tag that mapBindings read, and it names a string
        // resource, as TextViewObject describes.
        this.edtAccount.setTag("unisdk_hint_account");
        ((View) bindings[0]).setTag(null);
        // The loading view has no id, so it is taken from tag slot 2, and its tag is cleared.
        this.loadingLayout = (View) bindings[2];
        this.loadingLayout.setTag(null);
        setRootTag(root);
        // The full rebind makes the first executeBindings fill both views and attach the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full rebind, which also attaches the text watchers.
            mDirtyFlags = 0x8L;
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
            setViewModel((ForgotPasswordViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ForgotPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in both LiveData masks, so a new view model refreshes and re-registers both
            // fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // localFieldId is the index given to updateLiveDataRegistration, and its dirty bit.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported for one property is ignored. Only _all marks the field dirty.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // For example, loading is field 1, so it sets 1L << 1 = 0x2.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing together under the lock lets a change that arrives during this
            // pass set bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForgotPasswordViewModel viewModel = mViewModel;
        // 0xd is bits 0, 2 and 3: userName changed, the view model changed, or a full rebind was
        // asked for.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<String> valueUserName = viewModel == null ? null : viewModel.getUserName();
            // Re-registering moves the observer to the current LiveData, or drops it when the
            // value is null.
            updateLiveDataRegistration(0, valueUserName);
            // setText skips unchanged text, so the watcher's write-back does not start another
            // round.
            TextViewBindingAdapter.setText(this.edtAccount, valueUserName == null ? null : valueUserName.getValue());
        }
        // 0xe is bits 1, 2 and 3, for loading.
        if ((dirtyFlags & 0xeL) != 0) {
            MutableLiveData<Boolean> valueLoading = viewModel == null ? null : viewModel.getLoading();
            updateLiveDataRegistration(1, valueLoading);
            // safeUnbox maps a null Boolean to false, so with no model or no value the loading
            // layout is GONE.
            this.loadingLayout.setVisibility(safeUnbox(valueLoading == null ? null : valueLoading.getValue()) ? View.VISIBLE : View.GONE);
        }
        // Only the full rebind from invalidateAll attaches the watcher. The watcher reads
        // mViewModel on each edit, so it keeps working when the view model is replaced.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtAccount, null, null, null, edtAccountTextChangedListener);
        }
    }

    /**
     * Field initialisers run before the constructor body, so the constructor's invalidateAll
     * replaces this value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
