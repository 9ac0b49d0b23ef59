/*
 * Fills a FragmentRefundResultBinding from an inflated fragment_refund_result tree. mapBindings
 * walks the tree once, placing each view whose id is in the static table at that id's slot, and
 * the private constructor casts the slots into the parent's typed fields. Afterwards the only
 * moving part is a dirty flag, guarded by the instance lock, that invalidateAll sets and
 * executeBindings clears.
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
public class FragmentRefundResultBindingImpl extends FragmentRefundResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Slot 0 is the root; the size 9 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon_result, 1);
        sViewsWithIds.put(R.id.tv_result_msg, 2);
        sViewsWithIds.put(R.id.cl_receipt, 3);
        sViewsWithIds.put(R.id.tv_origin_amount, 4);
        sViewsWithIds.put(R.id.tv_refund_amount, 5);
        sViewsWithIds.put(R.id.tv_remain_amount, 6);
        sViewsWithIds.put(R.id.iv_show_qrcode, 7);
        sViewsWithIds.put(R.id.iv_send_mail, 8);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentRefundResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRefundResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to fit the parent's name-sorted parameters: cl_receipt is
        // slot 3 but the first argument, and iv_send_mail is slot 8 but the third.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the marker tag on the root view; setRootTag then stores this binding on root so
        // it can be looked up from the view.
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
        // Returns true for any id and keeps nothing.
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
            // Clearing the flag is the whole rebind; hasPendingBindings then returns false until
            // invalidateAll sets it again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
