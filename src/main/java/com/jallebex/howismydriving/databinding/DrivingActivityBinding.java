/*
 * Binds a driving layout with the same view set as DrivingActivityAltBinding: the first through
 * fourth values of a DrivingResult go to textView1, textView6, textView3 and textView5, and
 * textView7 gets the click callback that ends in the activity's onActionClick. Each setter ORs a
 * bit into dirtyFlags (0x1 activity, 0x2 result) and asks for a rebind, and invalidateAll stores
 * 0x4; executeBindings swaps the bits out under the lock and applies only the matching updates.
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

import com.jallebex.howismydriving.R;
import com.jallebex.howismydriving.activity.DrivingActivity;
import com.jallebex.howismydriving.generated.callback.OnClickListener;
import com.jallebex.howismydriving.model.DrivingResult;
import com.jallebex.howismydriving.util.CustomGraph;

public class DrivingActivityBinding extends AbstractDrivingBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickCallback;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.textView4, 7);
        sViewsWithIds.put(R.id.linearLayout3, 8);
        sViewsWithIds.put(R.id.linearLayout2, 9);
        sViewsWithIds.put(R.id.textView2, 10);
        sViewsWithIds.put(R.id.linearLayout4, 11);
        sViewsWithIds.put(R.id.customGraph, 12);
    }
    
    public DrivingActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Slots 1 to 5 of the thirteen-entry array hold the tagged views, 6 to 12 the id views
        // from sViewsWithIds, and 0 the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    
    private DrivingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by position: textView1, textView6, textView3, textView5 and
        // textView7 come from slots 1, 2, 3, 4 and 5.
        super(bindingComponent, root, 0, (CustomGraph) bindings[12], (LinearLayout) bindings[6], (LinearLayout) bindings[9],
                (LinearLayout) bindings[8], (LinearLayout) bindings[11], (TextView) bindings[10], (TextView) bindings[5],
                (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView7.setTag(null);
        this.textView3.setTag(null);
        this.textView1.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        setRootTag(root);
        // The callback must exist before invalidateAll, since the rebind it requests attaches it
        // to textView7.
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Copied to a local so the null check and the call see the same reference.
        DrivingActivity activity = this.activity;
        if (activity != null) {
            activity.onActionClick();
        }
    }
    
    public void setResult(DrivingResult result) {
        this.result = result;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    public void setActivity(DrivingActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setter that runs during binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String resultThirdValue = null;
        String resultFirstValue = null;
        DrivingResult result = this.result;
        String resultFourthValue = null;
        String resultSecondValue = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null result all four strings stay null and the four texts are set to
                // null.
                if (result != null) {
                    resultFirstValue = result.firstValue;
                    resultFourthValue = result.fourthValue;
                    resultThirdValue = result.thirdValue;
                    resultSecondValue = result.secondValue;
                }
        }
        // Only a full refresh (0x4) attaches the listener; it stays attached across later result
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.textView7.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.textView3, resultThirdValue);
            TextViewBindingAdapter.setText(this.textView1, resultFirstValue);
            TextViewBindingAdapter.setText(this.textView5, resultFourthValue);
            TextViewBindingAdapter.setText(this.textView6, resultSecondValue);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x1 from setActivity, which triggers no view update.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
