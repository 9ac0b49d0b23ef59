/*
 * Fills in the tap-to-phone result binding by walking the inflated tree once and keeping the views
 * it finds. A static table maps each view id to a slot in an array. The public constructor has
 * mapBindings fill that array, and the private constructor casts each slot to its field's type and
 * passes it to the abstract class. The layout has no variables, so the dirty flags, guarded by
 * this object's lock, only record that a rebind was requested, and executeBindings just clears
 * them.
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
public class FragmentTapToPhoneResultBindingImpl extends FragmentTapToPhoneResultBinding {

    /**
     * Null because no included layouts are mapped for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the size 12 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot, and the index must match the one cast in the private
        // constructor; for example R.id.cl_receipt takes slot 8, and bindings[8] becomes
        // clReceipt.
        sViewsWithIds.put(R.id.rl_video_view, 1);
        sViewsWithIds.put(R.id.vv_video_view, 2);
        sViewsWithIds.put(R.id.iv_video_view_bg, 3);
        sViewsWithIds.put(R.id.ll_visa, 4);
        sViewsWithIds.put(R.id.visa_logo, 5);
        sViewsWithIds.put(R.id.iv_icon_result, 6);
        sViewsWithIds.put(R.id.tv_result_msg, 7);
        sViewsWithIds.put(R.id.cl_receipt, 8);
        sViewsWithIds.put(R.id.iv_show_qrcode, 9);
        sViewsWithIds.put(R.id.iv_send_mail, 10);
        sViewsWithIds.put(R.id.rc_list_view, 11);
    }
    /**
     * This is the layout root from slot 0, and it is kept only so its tag can be cleared; it has
     * no public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTapToPhoneResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs first so its array can be handed to the private constructor, whose
        // super() call must come before any other statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTapToPhoneResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the abstract constructor's field order, so the slots are read out
        // of order. A slot stays null if its id is not found in the tree.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.visa.SensoryBrandingView) bindings[5]
            , (android.widget.VideoView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that data binding put on the root while inflating.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind on the same root returns this instance
        // instead of mapping again.
        setRootTag(root);
        // The mDirtyFlags initializer has already run, right after super() returned, so this call
        // replaces its all-ones value with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock; requestRebind schedules executeBindings instead of running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings, because
            // invalidateAll leaves the flag at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable is registered, so no change can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is all a pass does: zeroing the flags makes hasPendingBindings return false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
