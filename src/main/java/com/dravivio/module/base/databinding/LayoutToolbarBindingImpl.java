/*
 * Implements the toolbar binding with no variables, observed fields or includes. The constructor
 * maps the view tree into seven slots, moves them into the parent's fields and schedules a bind
 * whose only effect is to clear the dirty flag.
 */
package com.dravivio.module.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravivio.module.base.R;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // layout_toolbar includes no other layouts, so only the id table is built.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are read back by position in the private constructor; slot 0 is
        // always the root.
        sViewsWithIds.put(R.id.toolbar_left_ib, 1);
        sViewsWithIds.put(R.id.toolbar_left_ib_2, 2);
        sViewsWithIds.put(R.id.tv_last_step, 3);
        sViewsWithIds.put(R.id.toolbar_right_ib, 4);
        sViewsWithIds.put(R.id.btn_reply, 5);
        sViewsWithIds.put(R.id.tv_topbar_title, 6);
    }

    // State Field Declarations
    private long mDirtyFlags = -1;

    public LayoutToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: btnReply takes slot 5,
        // the root slot 0, the left buttons 1 and 2, the right button 4, tvLastStep 3 and the
        // title 6. Zero local fields means nothing is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's plain tag, then setRootTag attaches this binding to the root view.
        this.smToolbarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
