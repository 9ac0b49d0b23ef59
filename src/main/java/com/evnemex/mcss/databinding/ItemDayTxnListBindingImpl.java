/*
 * Builds a day transaction row binding by mapping fifteen ids to slots 1 through 15 and reading
 * the root from slot 0. The private constructor casts every slot, including slot 0, into the
 * abstract class's fields, so no separate root field exists. There are no variables, so the dirty
 * flag, guarded by this object's lock, just marks a requested rebind that executeBindings clears.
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
public class ItemDayTxnListBindingImpl extends ItemDayTxnListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so this stays null.
        sIncludes = null;
        // Slot 0 is the root; the size 16 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor; for example,
        // R.id.btn_function takes slot 13, which becomes btnFunction, the first view parameter.
        sViewsWithIds.put(R.id.layout_item_day_txn, 1);
        sViewsWithIds.put(R.id.tv_wallet_name, 2);
        sViewsWithIds.put(R.id.tv_txn_type, 3);
        sViewsWithIds.put(R.id.tv_txn_status, 4);
        sViewsWithIds.put(R.id.tv_txn_time, 5);
        sViewsWithIds.put(R.id.tv_txn_amount, 6);
        sViewsWithIds.put(R.id.switch_for_txn_more_details, 7);
        sViewsWithIds.put(R.id.iv_touch_qr_icon, 8);
        sViewsWithIds.put(R.id.llmore, 9);
        sViewsWithIds.put(R.id.tv_txn_more_details, 10);
        sViewsWithIds.put(R.id.tv_txn_funding_trade, 11);
        sViewsWithIds.put(R.id.tv_txn_funding_trade_amount, 12);
        sViewsWithIds.put(R.id.btn_function, 13);
        sViewsWithIds.put(R.id.tv_function_name, 14);
        sViewsWithIds.put(R.id.divider, 15);
    }

    public ItemDayTxnListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 spans the root plus fifteen ids; any id absent from the row leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemDayTxnListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow field order; slot 0, the root, is cast to ConstraintLayout and
        // passed as mainItemDayTxn, the sixth view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root is reached through mainItemDayTxn, since slot 0 was stored in that field; this
        // clears its inflation tag.
        this.mainItemDayTxn.setTag(null);
        // Links the root to this binding, so binding the same row view again reuses this instance.
        setRootTag(root);
        // This replaces the all-ones initializer value, set just after super(), with 0x1, and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first pass clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted, and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, this never dirties the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the only work of a pass, and afterward hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
