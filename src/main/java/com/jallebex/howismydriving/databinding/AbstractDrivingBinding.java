/*
 * Base for the driving-screen bindings: it holds the view references that their layouts share plus
 * the activity and result variables, and maps the numeric variable ids onto the abstract setters.
 * Subclasses supply the setters, which store the value, mark it dirty and request a rebind, and
 * executeBindings then reads these protected fields to fill the views.
 */
package com.jallebex.howismydriving.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallebex.howismydriving.activity.DrivingActivity;
import com.jallebex.howismydriving.model.DrivingResult;
import com.jallebex.howismydriving.util.CustomGraph;

public abstract class AbstractDrivingBinding extends ViewDataBinding {

    public final CustomGraph graph;

    public final LinearLayout linearLayout;

    public final LinearLayout linearLayout2;

    public final LinearLayout linearLayout3;

    public final LinearLayout linearLayout4;

    public final TextView textView2;

    public final TextView textView7;

    public final TextView textView4;

    public final TextView textView3;

    public final TextView textView1;

    public final TextView textView5;

    public final TextView textView6;

    /**
     * Read by subclasses when a click arrives, so it may be null until setActivity runs.
     */
    protected DrivingActivity activity;

    /**
     * Read by subclasses when binding text; a null result leaves the bound text views set to null.
     */
    protected DrivingResult result;

    /**
     * Each view argument is stored as given; subclasses pass the entries that mapBindings found,
     * so the order here must match their casts.
     */
    protected AbstractDrivingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomGraph graph
        , LinearLayout linearLayout
        , LinearLayout linearLayout2
        , LinearLayout linearLayout3
        , LinearLayout linearLayout4
        , TextView textView2
        , TextView textView7
        , TextView textView4
        , TextView textView3
        , TextView textView1
        , TextView textView5
        , TextView textView6
    ) {
        super(bindingComponent, root, localFieldCount);
        this.graph = graph;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.textView2 = textView2;
        this.textView7 = textView7;
        this.textView4 = textView4;
        this.textView3 = textView3;
        this.textView1 = textView1;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }
    public abstract void setResult(DrivingResult result);

    public abstract void setActivity(DrivingActivity activity);

    /**
     * Variable ids as notifyPropertyChanged uses them: 1 activity, 2 result.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            // A variable of the wrong type fails the cast with a ClassCastException rather than
            // returning false.
            setActivity((DrivingActivity) variable);
        } else if (variableId == 2) {
            setResult((DrivingResult) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The layouts bind no observable fields, so no field change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
