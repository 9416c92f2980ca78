/*
 * Implements the change-language binding for a layout with no variables or expressions. The
 * constructor maps the four views that have ids into slots 1 to 4, clears the tag of the view in
 * slot 0 and fills the base fields. With nothing to observe, every binding hook does nothing: no
 * variable is accepted, no field change is tracked and no binding is ever pending.
 */
package com.velverio.uniid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velverio.uniid.R;

public class UnisdkDialogChangeLanguageBindingImpl extends UnisdkDialogChangeLanguageBinding {
    // Slots 0 hold the tagged views, the others the views with these ids.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imgClose, 1);
        sViewsWithIds.put(R.id.rgLanguage, 2);
        sViewsWithIds.put(R.id.tvAction1, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
    }

    public UnisdkDialogChangeLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: slot 0 for the tagged view and 1 to 4 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private UnisdkDialogChangeLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (ImageView) bindings[1],
            (RadioGroup) bindings[2],
            (TextView) bindings[3],
            (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll is empty here, so this call schedules no binding.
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
        // Returning false tells the caller that no variable with that id exists in this layout.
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
