package android.databinding;

import android.view.View;

import com.jallebex.howismydriving.R;
import com.jallebex.howismydriving.databinding.DrivingActivityAltBinding;
import com.jallebex.howismydriving.databinding.DrivingActivityBinding;
import com.jallebex.howismydriving.databinding.MainActivityBinding;
import com.jallebex.howismydriving.databinding.ScoreActivityBinding;

/**
 * Creates the binding of each layout for DataBindingUtil.
 */
class DataBinderMapper {
    /**
     * The manifest's minSdkVersion; ViewDataBinding keeps its binding in a view tag id from 14 on.
     */
    static final int TARGET_MIN_SDK = 15;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.main_activity) {
            return new MainActivityBinding(bindingComponent, view);
        } else if (layoutId == R.layout.driving_activity) {
            // The root's tag tells which configuration's file was inflated.
            if ("layout-land/driving_activity_0".equals(view.getTag())) {
                return new DrivingActivityAltBinding(bindingComponent, view);
            }
            return new DrivingActivityBinding(bindingComponent, view);
        } else if (layoutId == R.layout.score_activity) {
            return new ScoreActivityBinding(bindingComponent, view);
        }
        return null;
    }
}
