/*
 * Concrete binding for the signature confirmation layout. A static table places the ten identified
 * views in slots 1 to 10, the public constructor fills an eleven-slot array in a single tree walk,
 * and the private constructor casts the slots into the parent's fields while keeping the root
 * ConstraintLayout private. No variables or observed fields exist, so rebinding changes no view.
 */
package com.evnemex.mcss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

public class FragmentConfirmSignatureBindingImpl extends FragmentConfirmSignatureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.ll_button_sign_undo goes to slot 5, and the private constructor casts
        // bindings[5] to LinearLayout for llButtonSignUndo. The array size of 11 counts these ten
        // slots plus slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_confirm_signature, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.fl_confirm_signuate, 3);
        sViewsWithIds.put(R.id.tv_msg, 4);
        sViewsWithIds.put(R.id.ll_button_sign_undo, 5);
        sViewsWithIds.put(R.id.iv_button_sign_undo, 6);
        sViewsWithIds.put(R.id.tv_button_sign_undo, 7);
        sViewsWithIds.put(R.id.ll_button_sign_confirm, 8);
        sViewsWithIds.put(R.id.iv_button_sign_confirm, 9);
        sViewsWithIds.put(R.id.tv_button_sign_confirm, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentConfirmSignatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmSignatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root layout. Its tag is cleared, and setRootTag then records this binding
        // on the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures hasPendingBindings reports true until the first executeBindings pass.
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
