/*
 * Concrete binding for the collect layout, whose root is a ScrollView. A static table assigns the
 * twelve identified views to slots 1 to 12, the public constructor fills a thirteen-slot array in
 * one tree walk, and the private constructor casts each slot into the matching parent field. With
 * no variables or observed fields, each rebind only clears the dirty flag.
 */
package com.evnemex.mcss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

public class FragmentCollectBindingImpl extends FragmentCollectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must agree with the casts in the private constructor. For example,
        // R.id.tv_amount goes to slot 12, and bindings[12] is cast to AutoFitEditText for
        // tvAmount; a slot pointing at a view of another type would fail with ClassCastException
        // during construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_collect, 1);
        sViewsWithIds.put(R.id.rg_txn_group, 2);
        sViewsWithIds.put(R.id.mRadioButton0, 3);
        sViewsWithIds.put(R.id.mRadioButton1, 4);
        sViewsWithIds.put(R.id.mRadioButton2, 5);
        sViewsWithIds.put(R.id.inst_spinner_select, 6);
        sViewsWithIds.put(R.id.tv_please_input_amount, 7);
        sViewsWithIds.put(R.id.btn_next_step, 8);
        sViewsWithIds.put(R.id.tv_please_scan_code, 9);
        sViewsWithIds.put(R.id.input_account, 10);
        sViewsWithIds.put(R.id.tv_nt, 11);
        sViewsWithIds.put(R.id.tv_amount, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCollectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.Spinner) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[2]
            , (com.autofit.et.lib.AutoFitEditText) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // The root ScrollView sits in slot 0 rather than in the id table. Its tag is cleared and
        // then replaced by setRootTag so the view maps back to this binding.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind; executeBindings then just resets it to
        // zero.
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
