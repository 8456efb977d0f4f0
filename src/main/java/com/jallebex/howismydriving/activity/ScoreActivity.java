package com.jallebex.howismydriving.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jallebex.howismydriving.R;
import com.jallebex.howismydriving.databinding.ScoreActivityBinding;

/**
 * The score screen of a finished drive.
 */
public class ScoreActivity extends Activity {
    public static final String EXTRA_SCORE = "score";

    public String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        label = String.valueOf(getIntent().getDoubleExtra(EXTRA_SCORE, 0));
        ScoreActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.score_activity);
        binding.setActivity(this);
    }

    /**
     * The driving screen has finished, so closing this one returns to the start screen.
     */
    public void onActionClick() {
        finish();
    }
}
