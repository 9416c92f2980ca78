/*
 * Locates the five views of the forgot-password OTP layout and passes them to the base class,
 * binding nothing. Every binding hook is an empty or constant override, so only the base fields
 * affect the views, and invalidateAll, setVariable and the other hooks change nothing.
 */
package com.velverio.uniid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.velverio.uniid.R;

public class UnisdkLayoutForgotPasswordVerifyOtpBindingImpl extends UnisdkLayoutForgotPasswordVerifyOtpBinding {
    // Slots 0, 1 hold the tagged views, the others the views with these ids.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 2–5 must stay below 6, the array size given to mapBindings, and clear of tagged
        // slots 0 and 1.
        sViewsWithIds.put(R.id.btnNext, 2);
        sViewsWithIds.put(R.id.edtOTP, 3);
        sViewsWithIds.put(R.id.tvDesc, 4);
        sViewsWithIds.put(R.id.txtOtpError, 5);
    }

    public UnisdkLayoutForgotPasswordVerifyOtpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private UnisdkLayoutForgotPasswordVerifyOtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots. loadingLayout comes from tagged slot 1; slot 0 is not kept, and only
        // its tag is cleared.
        super(bindingComponent, root, 0,
            (Button) bindings[2],
            (TextInputEditText) bindings[3],
            (RelativeLayout) bindings[1],
            (AppCompatTextView) bindings[4],
            (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Both tagged views end up with a null tag.
        this.loadingLayout.setTag(null);
        setRootTag(root);
        // The override is empty, so this call has no effect.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since there is never a pass to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
