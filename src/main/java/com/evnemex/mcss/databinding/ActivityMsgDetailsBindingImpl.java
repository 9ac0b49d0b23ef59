/*
 * Concrete binding for activity_msg_details. mapBindings fills a 5-slot array: the root in slot 0,
 * the included toolbar's binding in slot 1, and three TextViews in slots 2 to 4. Because the
 * toolbar is a nested binding, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass on to it, while this binding's own rebind only clears its flag.
 */
package com.evnemex.mcss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * This layout declares no variables and no observable fields, so binding only looks up views and
 * hands the rebinds on to the included toolbar.
 */
public class ActivityMsgDetailsBindingImpl extends ActivityMsgDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 is the number of binding slots, the same size mapBindings gets.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Index 0 means the include sits under the root in slot 0, and the new int array places
        // the custom_toolbar binding in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"custom_toolbar"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar});
        // Slot 0 is the root, slot 1 the include; the size 5 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_msg_title, 2);
        sViewsWithIds.put(R.id.tv_msg_content, 3);
        sViewsWithIds.put(R.id.tv_resend, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMsgDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 here has to match the slot count given to IncludedLayouts above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMsgDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds a binding object, not a view, so it is cast to CustomToolbarBinding.
        super(bindingComponent, root, 0
            , (com.evnemex.mcss.databinding.CustomToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the toolbar binding report to this one, so a rebind it asks for is run through
        // this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the toolbar too, so one rebind here refreshes both.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, even when this binding's own flag is
        // clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing; the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the toolbar binding runs under the same lifecycle as this
        // one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The toolbar's bindings run after this binding's own flag is cleared, in the same rebind
        // pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
