/*
 * Creates a FragmentSignpadBinding from an inflated fragment_signpad root. A static table gives
 * each view that has an id a slot, mapBindings fills an eight-element array from the tree by that
 * table, and the private constructor casts the slots into the parent's fields. A single dirty
 * flag, accessed under the instance lock, is set on construction and by invalidateAll and cleared
 * by executeBindings.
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
public class FragmentSignpadBindingImpl extends FragmentSignpadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the size 8 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_amount, 1);
        // fl_sign_pad_zone is slot 2 and is cast to FrameLayout in the private constructor; a
        // different view class for that id makes the cast throw ClassCastException.
        sViewsWithIds.put(R.id.fl_sign_pad_zone, 2);
        sViewsWithIds.put(R.id.iv_undo, 3);
        sViewsWithIds.put(R.id.tv_undo, 4);
        sViewsWithIds.put(R.id.iv_detail, 5);
        sViewsWithIds.put(R.id.iv_sign_ok, 6);
        sViewsWithIds.put(R.id.tv_sign_ok, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSignpadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSignpadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 5, 6, 3, 1, 7, 4 line up with the parent's name-sorted parameters,
        // flSignPadZone through tvUndo.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and requests a rebind.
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
            // A nonzero flag means a rebind is still pending; it becomes 0 only after
            // executeBindings has run.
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
        // There are no observed fields, so no change triggers a rebind.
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
