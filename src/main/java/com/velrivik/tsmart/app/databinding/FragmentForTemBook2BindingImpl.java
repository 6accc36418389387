/*
 * Concrete binding for the same layout: a static table gives each of the six id-bearing views a
 * slot from 1 to 6, mapBindings fills an array whose slot 0 is the root LinearLayout, and the
 * constructor hands those slots to the base fields. The class holds no variables or observed
 * fields, so a rebind only resets the dirty flag and changes no view.
 */
package com.velrivik.tsmart.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrivik.tsmart.app.R;

public class FragmentForTemBook2BindingImpl extends FragmentForTemBook2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The slot number stored here must equal the bindings[n] index the private constructor
        // reads for that view, or fields receive the wrong view.
        sViewsWithIds.put(R.id.pmV2_N1, 1);
        sViewsWithIds.put(R.id.pmV2_N2, 2);
        sViewsWithIds.put(R.id.pmV2_N3, 3);
        sViewsWithIds.put(R.id.pmV2_N4, 4);
        sViewsWithIds.put(R.id.pmV2_N5, 5);
        sViewsWithIds.put(R.id.pmV2_N6, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentForTemBook2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six id views at 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentForTemBook2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
        );
        // Slot 0 is always the layout root, cast here to LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind call on that view can find it;
        // invalidateAll then queues the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit covers the whole layout, since there are no variables needing their own
            // bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing, because the class has no variable fields
        // to receive it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so any change notice is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flags under the lock; with no bindings there is nothing to apply
        // to views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
