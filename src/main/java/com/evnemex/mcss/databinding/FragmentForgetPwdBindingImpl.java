/*
 * Concrete binding for a layout with two InputLayouts, two EditTexts and four ImageViews. The
 * constructor maps the tree into nine slots, passes eight of them to the superclass in its
 * parameter order, clears the root's tag and schedules one rebind. With no variables or observed
 * fields, that rebind and each later one only clear the dirty flag.
 */
package com.evnemex.mcss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * This layout declares no variables and no observable fields, so binding only looks up views. A
 * rebind has nothing to write.
 */
public class FragmentForgetPwdBindingImpl extends FragmentForgetPwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no nested layouts, so mapBindings gets null.
        sIncludes = null;
        // Slot 0 is the root; the size 9 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order, while the constructor below reads them in a different order.
        sViewsWithIds.put(R.id.input_email, 1);
        sViewsWithIds.put(R.id.iv_icon_email, 2);
        sViewsWithIds.put(R.id.et_email, 3);
        sViewsWithIds.put(R.id.input_account, 4);
        sViewsWithIds.put(R.id.iv_icon_account, 5);
        sViewsWithIds.put(R.id.et_account, 6);
        sViewsWithIds.put(R.id.iv_next_page, 7);
        sViewsWithIds.put(R.id.iv_tsb_logo, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentForgetPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An entry put at slot 9 or above would fall outside this array, so this size must grow
        // along with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentForgetPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the first view argument comes from slot 6, which holds et_account, and the
        // second from slot 3, which holds et_email. Changing a slot number above without changing
        // the matching cast here would give the superclass the wrong view or throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (com.evnemex.mcss.customview.InputLayout) bindings[4]
            , (com.evnemex.mcss.customview.InputLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Tags the root with this binding for DataBindingUtil.getBinding.
        setRootTag(root);
        // Called last; this replaces the all-ones start value of mDirtyFlags with 0x1.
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
        // No variables exist, so true is returned for every id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only marks the binding clean, so hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
