/*
 * Concrete binding for activity_login. mapBindings walks the inflated tree once and fills a
 * 14-slot array: the root in slot 0 and the thirteen views with ids in slots 1 to 13. The private
 * constructor casts those slots into the parent's fields. After that, the dirty flag only drives a
 * rebind that writes nothing.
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
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * Null because activity_login contains no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, so ids start at 1; mapBindings gets the highest slot
        // plus one.
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 13 with no gaps; adding a view means a new slot here, a new cast
        // below and a larger array size.
        sViewsWithIds.put(R.id.tv_test_mode, 1);
        sViewsWithIds.put(R.id.layout_login, 2);
        sViewsWithIds.put(R.id.input_account, 3);
        sViewsWithIds.put(R.id.et_account, 4);
        sViewsWithIds.put(R.id.input_pwd, 5);
        sViewsWithIds.put(R.id.et_pwd, 6);
        sViewsWithIds.put(R.id.cb_check_box, 7);
        sViewsWithIds.put(R.id.tv_forget_pwd, 8);
        sViewsWithIds.put(R.id.layout_auth, 9);
        sViewsWithIds.put(R.id.input_auth, 10);
        sViewsWithIds.put(R.id.et_auth, 11);
        sViewsWithIds.put(R.id.tv_resend_auth, 12);
        sViewsWithIds.put(R.id.iv_next_page, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is slot 13 plus one, so the array has a place for every view in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot given in sViewsWithIds above.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (com.evnemex.mcss.customview.InputLayout) bindings[3]
            , (com.evnemex.mcss.customview.InputLayout) bindings[10]
            , (com.evnemex.mcss.customview.InputLayout) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is cast to LinearLayout, so the layout's root has to be one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and then setRootTag puts this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks for a rebind, which only clears it, since nothing is bound
        // to data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because no variable needs a flag of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without keeping the value; the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, since no observable field is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind for this layout.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
