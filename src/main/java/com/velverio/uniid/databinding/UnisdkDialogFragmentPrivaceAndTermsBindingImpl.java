/*
 * Implements the privacy-and-terms binding for a layout with no variables. The constructor maps
 * the three views that have ids into slots 1 to 3, clears the tag of the view in slot 0 and hands
 * the views to the base class. Every binding hook is empty or returns false, because nothing is
 * observed, set or pending.
 */
package com.velverio.uniid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velverio.uniid.R;

public class UnisdkDialogFragmentPrivaceAndTermsBindingImpl extends UnisdkDialogFragmentPrivaceAndTermsBinding {
    // Slots 0 hold the tagged views, the others the views with these ids.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvAction1, 1);
        sViewsWithIds.put(R.id.tvContent, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
    }

    public UnisdkDialogFragmentPrivaceAndTermsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 slots: slot 0 for the tagged view and 1 to 3 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private UnisdkDialogFragmentPrivaceAndTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (TextView) bindings[1],
            (TextView) bindings[2],
            (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll is empty here, so no binding pass is ever scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable of any id exists in this layout, so every id is refused.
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
