/*
 * Implements the phone login binding by placing eight view ids in slots 1 to 8, after the root in
 * slot 0, and resolving them once, in the constructor. It keeps one dirty flag under a lock on
 * this: invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it. The
 * layout has no variables, so binding never writes to the views.
 */
package com.dravivio.pet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravivio.pet.R;

public class ActivityPhoneLogin2BindingImpl extends ActivityPhoneLogin2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; slots 1 to 8 follow.
        sViewsWithIds.put(R.id.login_tool_layout, 1);
        sViewsWithIds.put(R.id.login_back, 2);
        sViewsWithIds.put(R.id.login_phone_et, 3);
        sViewsWithIds.put(R.id.login_phone_clean, 4);
        sViewsWithIds.put(R.id.login_sms_code, 5);
        sViewsWithIds.put(R.id.code_tv, 6);
        sViewsWithIds.put(R.id.login_ok_btn, 7);
        sViewsWithIds.put(R.id.login_agreement, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // State Field Declarations
    private long mDirtyFlags = -1;

    public ActivityPhoneLogin2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 is the root plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneLogin2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the layout order, not the parameter order. For example, codeTv comes from
        // slot 6, loginAgreement from 8, loginBack from 2 and loginToolLayout from 1. A wrong slot
        // number here would fail the cast or hand over the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right after construction, which triggers the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind request runs later, outside the lock, once the flag is set.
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
        // The layout declares no variables.
        boolean variableSet = true;
        // Any id is accepted as set, and the value is not stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag to 0 is the whole rebind, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }

}
