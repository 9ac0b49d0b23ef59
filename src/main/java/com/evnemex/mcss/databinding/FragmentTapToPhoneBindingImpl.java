/*
 * Builds a FragmentTapToPhoneBinding from an inflated fragment_tap_to_phone tree. mapBindings
 * walks the root once and stores each view whose id is in the static table at that id's slot, then
 * the private constructor casts the slots into the parent's eight fields. After that only a
 * lock-guarded dirty flag changes: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it.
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
public class FragmentTapToPhoneBindingImpl extends FragmentTapToPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the size 9 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow the listed order, and the private constructor must use the same
        // numbers, for example tv_tap_card_amount at bindings[1].
        sViewsWithIds.put(R.id.tv_tap_card_amount, 1);
        sViewsWithIds.put(R.id.iv_visa, 2);
        sViewsWithIds.put(R.id.iv_mastercard, 3);
        sViewsWithIds.put(R.id.iv_jcb, 4);
        sViewsWithIds.put(R.id.iv_discover, 5);
        sViewsWithIds.put(R.id.iv_dci, 6);
        sViewsWithIds.put(R.id.tv_process_hint, 7);
        sViewsWithIds.put(R.id.tv_timer_hint, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTapToPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTapToPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments take slots 6, 5, 4, 3, 2, 7, 1, 8 to follow the parent's name-sorted
        // parameters; a view of the wrong type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag on the root; setRootTag then stores this binding on root so it can
        // be found from the view.
        this.mboundView0.setTag(null);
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
        // Returns true for every id and keeps nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to write, the rebind only resets the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
