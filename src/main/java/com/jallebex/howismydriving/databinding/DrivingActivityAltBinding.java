/*
 * Binds a driving layout to a DrivingActivity and a DrivingResult: four text views show the
 * result's values and textView7 gets the click callback, which ends in the activity's
 * onActionClick. Setters record which variable changed in dirtyFlags and request a rebind;
 * executeBindings takes and clears those bits under the same lock and updates only the views they
 * cover. Bit 0x1 is the activity, 0x2 the result and 0x4 a full refresh from invalidateAll.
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

public class DrivingActivityAltBinding extends AbstractDrivingBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that have ids to slots 6 to 12 of the bindings array; slot 0 is the root and
     * slots 1 to 5 are the views found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * All bits set so nothing is skipped before invalidateAll narrows it.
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
    
    public DrivingActivityAltBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    
    private DrivingActivityAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustomGraph) bindings[12], (LinearLayout) bindings[6], (LinearLayout) bindings[9],
                (LinearLayout) bindings[8], (LinearLayout) bindings[11], (TextView) bindings[10], (TextView) bindings[5],
                (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the views found by tag have their tag cleared; the id views listed in sViewsWithIds
        // keep theirs.
        this.rootLayout.setTag(null);
        this.textView7.setTag(null);
        this.textView3.setTag(null);
        this.textView1.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        setRootTag(root);
        this.clickCallback = new OnClickListener(this, 1);
        // Sets dirtyFlags to 0x4 so the first executeBindings attaches the click listener and
        // writes the texts from whatever result is set by then.
        invalidateAll();
    }
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The activity is read when the click arrives, so setting it needs no rebind; sourceId is
        // unused because only callback id 1 exists.
        DrivingActivity activity = this.activity;
        if (activity != null) {
            activity.onActionClick();
        }
    }
    
    public void setResult(DrivingResult result) {
        this.result = result;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next executeBindings rewrites all four
            // texts.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    public void setActivity(DrivingActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x1 is tested by no branch of executeBindings; it only keeps hasPendingBindings
            // true until the next pass clears it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String resultThirdValue = null;
        String resultFirstValue = null;
        DrivingResult result = this.result;
        String resultFourthValue = null;
        String resultSecondValue = null;

        // Mask 0x6 covers a result change or a full refresh; for example dirtyFlags 0x2 after
        // setResult passes here but fails the 0x4 test below, so the listener is not attached
        // again.
        if ((dirtyFlags & 0x6L) != 0) {



                if (result != null) {
                    resultFirstValue = result.firstValue;
                    resultFourthValue = result.fourthValue;
                    resultThirdValue = result.thirdValue;
                    resultSecondValue = result.secondValue;
                }
        }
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
