/*
 * Locates the four recovery views and passes them to the base class without binding anything.
 * Every binding hook is an empty or constant override, so only the base fields affect the views.
 */
package com.velverio.uniid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import com.velverio.uniid.R;

public class UnisdkLayoutRecoveryBindingImpl extends UnisdkLayoutRecoveryBinding {
    // Slots 0, 1 hold the tagged views, the others the views with these ids.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 2–4 must stay below 5, the array size given to mapBindings, and clear of tagged
        // slots 0 and 1.
        sViewsWithIds.put(R.id.btnNext, 2);
        sViewsWithIds.put(R.id.tvPhone, 3);
        sViewsWithIds.put(R.id.tvUsername, 4);
    }

    public UnisdkLayoutRecoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private UnisdkLayoutRecoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots. The overlay comes from tagged slot 1; slot 0 is not kept, and only
        // its tag is cleared.
        super(bindingComponent, root, 0,
            (Button) bindings[2],
            (RelativeLayout) bindings[1],
            (AppCompatTextView) bindings[3],
            (AppCompatTextView) bindings[4]);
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
