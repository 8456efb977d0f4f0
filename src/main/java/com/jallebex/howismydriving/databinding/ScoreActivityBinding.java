/*
 * Binds the score screen to a ScoreActivity: one text view shows the activity's label and another
 * gets the click callback that ends in its onActionClick. Bit 0x1 in dirtyFlags marks a new
 * activity and 0x2 a full refresh from invalidateAll; executeBindings takes and clears the bits
 * under the lock, rewrites the label on either bit and attaches the click listener only on 0x2.
 * The ad view, the plain text view and the linear layout are exposed but not bound.
 */
package com.jallebex.howismydriving.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jallebex.howismydriving.R;
import com.jallebex.howismydriving.activity.ScoreActivity;
import com.jallebex.howismydriving.generated.callback.OnClickListener;

public class ScoreActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id views to slots 3 to 5; slot 0 is the root and slots 1 and 2 hold the label and
     * action text views found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    
    private ScoreActivity activity;
    private long dirtyFlags = -1L;
    public final AdView adView;
    public final ConstraintLayout rootLayout;
    public final LinearLayout linearLayout;
    private final TextView labelText;
    private final TextView actionText;
    public final TextView textView;
    private final View.OnClickListener clickCallback;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
    }
    
    public ScoreActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[5];
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.actionText = (TextView) bindings[2];
        this.actionText.setTag(null);
        // Views found by id keep their tags; only the root and the two bound text views have
        // theirs cleared.
        this.textView = (TextView) bindings[4];
        setRootTag(root);
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Read at click time, so a null activity turns the click into a no-op.
        ScoreActivity activity = this.activity;
        if (activity != null) {
            activity.onActionClick();
        }
    }
    
    public void setActivity(ScoreActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // 0x1 falls inside the 0x3 mask, so the next pass reloads the label from the new
            // activity.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the activity, as notifyPropertyChanged uses it.
        if (variableId == 1) {
            setActivity((ScoreActivity) variable);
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
        ScoreActivity activity = this.activity;
        String activityLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity, as after setActivity(null), activityLabel stays null and
                // the label view is set to null.
                if (activity != null) {
                    activityLabel = activity.label;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The label is read only when the activity is set again, so a later change to
            // activity.label is not shown until setActivity or invalidateAll runs.
            TextViewBindingAdapter.setText(this.labelText, activityLabel);
        }
        // For example flags 0x1 after setActivity fail this test, so the listener set by the first
        // pass stays as it is.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionText.setOnClickListener(clickCallback);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Any pending bit counts, so this is true between a setter call and the next
                // executeBindings.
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
