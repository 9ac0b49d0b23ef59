/*
 * Collects the five id'd views of item_msg_list in one mapBindings pass and passes them to
 * ItemMsgListBinding. One dirty bit is the only state: invalidateAll sets it and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is set. setVariable
 * accepts any id and stores nothing, and field changes never trigger a rebind.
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
public class ItemMsgListBindingImpl extends ItemMsgListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the size 5 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        // Each number is an index into the array mapBindings returns, and the constructor casts
        // each index to a fixed view type, so changing one needs the matching change there.
        sViewsWithIds.put(R.id.btn_delete, 1);
        sViewsWithIds.put(R.id.layout_item, 2);
        sViewsWithIds.put(R.id.tv_msg_title, 3);
        sViewsWithIds.put(R.id.tv_msg_brief, 4);
    }

    public ItemMsgListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMsgListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order differs from parameter order: the root at index 0 becomes swipeRevealLayout,
        // and tv_msg_brief (index 4) is passed before tv_msg_title (index 3).
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.evnemex.mcss.customview.SwipeRevealLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared, then setRootTag records this binding on the root view.
        this.swipeRevealLayout.setTag(null);
        setRootTag(root);
        // Marks the bindings dirty, so the first pending-bindings pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L replaces the all-ones starting value with the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, including ones this layout does not have.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change notification never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock that invalidateAll takes, so
            // hasPendingBindings sees either the set or the cleared state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
