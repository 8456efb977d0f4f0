/*
 * Binds the main screen to a MainActivity so that taps on its one LinearLayout end in the
 * activity's onActionClick. The layout has no id-mapped views, so mapBindings fills two slots: the
 * root and the tagged LinearLayout. setActivity marks bit 0x1 and invalidateAll sets 0x2;
 * executeBindings attaches the click listener only on the 0x2 bit.
 */
package com.jallebex.howismydriving.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jallebex.howismydriving.activity.MainActivity;
import com.jallebex.howismydriving.generated.callback.OnClickListener;

public class MainActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    private MainActivity activity;
    /**
     * Starts all ones and is narrowed to 0x2 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final LinearLayout linearLayout;
    private final View.OnClickListener clickCallback;
    
    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the listener exists when the rebind attaches it.
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The activity is read at click time, so clicks before setActivity do nothing.
        MainActivity activity = this.activity;
        if (activity != null) {
            activity.onActionClick();
        }
    }
    
    public void setActivity(MainActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // No branch of executeBindings tests 0x1, so changing the activity updates no view and
            // only marks bindings pending.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the activity, as notifyPropertyChanged uses it.
        if (variableId == 1) {
            setActivity((MainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout binds no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // After invalidateAll the flags are 0x2 and the listener is attached; a later setActivity
        // alone leaves 0x1, which skips this.
        if ((dirtyFlags & 0x2L) != 0) {

            this.linearLayout.setOnClickListener(clickCallback);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
