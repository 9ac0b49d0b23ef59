/*
 * Concrete binding for fragment_query. The constructor maps the tree into 25 slots, passes all of
 * them to the superclass in its alphabetical parameter order, clears the root's tag and schedules
 * one rebind. The root is itself one of the typed fields, layoutQuery, so no separate private
 * field holds it. With no variables or observed fields, each rebind only clears the dirty flag.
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
public class FragmentQueryBindingImpl extends FragmentQueryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no nested layouts, so mapBindings gets null.
        sIncludes = null;
        // Slot 0 is the root; the size 25 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 24 with no gaps, while the constructor reads them in a different
        // order.
        sViewsWithIds.put(R.id.layout_date_area, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.btn_calender, 3);
        sViewsWithIds.put(R.id.tv_today, 4);
        sViewsWithIds.put(R.id.btn_select_wallet, 5);
        sViewsWithIds.put(R.id.layout_count_details, 6);
        sViewsWithIds.put(R.id.tv_payment_count, 7);
        sViewsWithIds.put(R.id.tv_payment_total, 8);
        sViewsWithIds.put(R.id.tv_refund_count, 9);
        sViewsWithIds.put(R.id.tv_refund_total, 10);
        sViewsWithIds.put(R.id.layout_txn_data, 11);
        sViewsWithIds.put(R.id.tv_total_count, 12);
        sViewsWithIds.put(R.id.tv_total_amount, 13);
        sViewsWithIds.put(R.id.btn_switch_for_count_details, 14);
        sViewsWithIds.put(R.id.btn_success_page, 15);
        sViewsWithIds.put(R.id.light_success, 16);
        sViewsWithIds.put(R.id.btn_failure_page, 17);
        sViewsWithIds.put(R.id.light_failure, 18);
        sViewsWithIds.put(R.id.rv_day_txn_list, 19);
        sViewsWithIds.put(R.id.rv_date_range_txn_list, 20);
        sViewsWithIds.put(R.id.layout_empty_msg, 21);
        sViewsWithIds.put(R.id.layout_calender, 22);
        sViewsWithIds.put(R.id.calendar_view, 23);
        sViewsWithIds.put(R.id.btn_date_confirm, 24);
    }

    public FragmentQueryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 24 are all in use, so a new entry needs this size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentQueryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btnCalender, the first argument, comes from slot 3, where btn_calender was
        // put, and layoutQuery, the twelfth argument, comes from slot 0, the root. Each cast must
        // match the view type in its slot or ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // layoutQuery holds the root, so the tag left by mapping is cleared through that field.
        this.layoutQuery.setTag(null);
        // Tags the root with this binding for DataBindingUtil.getBinding.
        setRootTag(root);
        // Called last, once every field is set; this replaces the all-ones start value of
        // mDirtyFlags with 0x1.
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
            // Any nonzero flag counts as pending.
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
            // The pass only marks the binding clean, because nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
