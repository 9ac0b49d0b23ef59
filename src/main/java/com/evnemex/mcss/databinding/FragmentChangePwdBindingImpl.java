/*
 * Concrete binding for the change-password layout. A static table gives each identified view a
 * slot, the public constructor walks the inflated tree once to fill a fifteen-slot array, and the
 * private constructor casts those slots into the parent's fields. The class declares no variables
 * or observed fields, so the rebind cycle of invalidateAll, requestRebind and executeBindings only
 * sets and clears a dirty flag and never touches a view.
 */
package com.evnemex.mcss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

public class FragmentChangePwdBindingImpl extends FragmentChangePwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout, so the ids take slots 1 to 14 and the array size
        // passed to mapBindings is 15. For example, R.id.et_origin_pwd gets slot 5, which the
        // private constructor casts to EditText and passes as etOriginPwd.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon_acnt, 1);
        sViewsWithIds.put(R.id.tv_acnt, 2);
        sViewsWithIds.put(R.id.input_origin_pwd, 3);
        sViewsWithIds.put(R.id.iv_icon_origin_pwd, 4);
        sViewsWithIds.put(R.id.et_origin_pwd, 5);
        sViewsWithIds.put(R.id.input_new_pwd, 6);
        sViewsWithIds.put(R.id.iv_icon_new_pwd, 7);
        sViewsWithIds.put(R.id.et_new_pwd, 8);
        sViewsWithIds.put(R.id.input_confirm_pwd, 9);
        sViewsWithIds.put(R.id.iv_icon_confirm_pwd, 10);
        sViewsWithIds.put(R.id.et_confirm_pwd, 11);
        sViewsWithIds.put(R.id.tv_pwd_rules, 12);
        sViewsWithIds.put(R.id.iv_next_page, 13);
        sViewsWithIds.put(R.id.iv_tsb_logo, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChangePwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentChangePwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (com.evnemex.mcss.customview.InputLayout) bindings[9]
            , (com.evnemex.mcss.customview.InputLayout) bindings[6]
            , (com.evnemex.mcss.customview.InputLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            );
        // Index 0 holds the root. Its tag is cleared after mapping, and setRootTag then stores
        // this binding on root so the view can later be mapped back to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind pass runs. Before this call the flag field
        // still holds its all-ones initial value.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
