/*
 * Concrete binding for custom_toolbar. The constructor maps the tree into eight slots, passes
 * seven of them to the superclass in field order, clears the root's tag and schedules one rebind.
 * With no variables, that rebind and each later one only clear the dirty flag. When this binding
 * sits inside an include, the parent binding invalidates it, checks it and runs it through these
 * same methods.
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
public class CustomToolbarBindingImpl extends CustomToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no nested layouts, so mapBindings gets null.
        sIncludes = null;
        // Slot 0 is the root; the size 8 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow layout order, not field order; the constructor uses them to pick
        // each view.
        sViewsWithIds.put(R.id.btn_left_layout, 1);
        sViewsWithIds.put(R.id.tv_left_wording, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
        sViewsWithIds.put(R.id.btn_right_layout, 5);
        sViewsWithIds.put(R.id.iv_right_img, 6);
        sViewsWithIds.put(R.id.tv_right_wording, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CustomToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btnRightLayout, the second view argument, is read from slot 5 because
        // btn_right_layout was put at 5, and tvTitle, the last argument, is read from slot 3.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding on it can find it.
        setRootTag(root);
        // Done last, once every field is set; this replaces the all-ones start value of
        // mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending in hasPendingBindings.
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
        // No variables exist, so nothing is stored, and true is returned for every id and value.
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
            // There is nothing to write, so the pass only marks the binding clean, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
