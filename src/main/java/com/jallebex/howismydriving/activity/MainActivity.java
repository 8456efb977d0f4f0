/*
 * Shows the start screen and binds the layout to this activity, so its action's click reaches
 * onActionClick, which opens the driving screen.
 */
package com.jallebex.howismydriving.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jallebex.howismydriving.R;
import com.jallebex.howismydriving.databinding.MainActivityBinding;

/**
 * The start screen: a tap on its action starts a drive.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        binding.setActivity(this);
    }

    public void onActionClick() {
        // Nothing is finished here, so this screen stays below the driving one.
        startActivity(new Intent(this, DrivingActivity.class));
    }
}
