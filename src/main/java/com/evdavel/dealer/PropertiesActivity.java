/*
 * Builds the sliding menu settings screen: each radio group, seek bar and check box gets an
 * initial state and a listener built with this activity.
 */
package com.evdavel.dealer;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;

/**
 * Relies on BaseActivity for a(boolean) and i() (the SlidingMenu), which the listeners call
 * through this activity.
 */
public class PropertiesActivity extends BaseActivity
{        
     @Override
     public void onCreate(Bundle savedInstanceState)
     {
        super.onCreate(savedInstanceState);

        a(true);
        setContentView(R.layout.properties_view);
        
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radio_mode);
        // Initial values are set before each listener is attached, so these start-up states are
        // not passed on through the listeners.
        radioGroup.check(R.id.radio_left);
        radioGroup.setOnCheckedChangeListener(new MenuSelectionListener(this));
        
        radioGroup = (RadioGroup)findViewById(R.id.radio_sort);
        radioGroup.check(R.id.radio_sort_orig);
        radioGroup.setOnCheckedChangeListener(new SortOrderListener(this));
        
        SeekBar seekBar = (SeekBar)findViewById(R.id.seek_margin);
        // All seek bars use a 0 to 1000 range; the margin listener divides progress by this
        // maximum, so 333 becomes 0.333.
        seekBar.setMax(1000);        
        seekBar.setProgress(333);
        seekBar.setOnSeekBarChangeListener(new PropertiesMarginSeekListener(this));
        
        seekBar = (SeekBar)findViewById(R.id.seek_width);
        seekBar.setMax(1000);        
        seekBar.setProgress(750);
        seekBar.setOnSeekBarChangeListener(new PropertiesWidthSeekListener(this));
        
        CheckBox checkBox = (CheckBox)findViewById(R.id.radio_fade);
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new PropertiesBackgroundCheckListener(this));
        
        seekBar = (SeekBar)findViewById(R.id.seek_offset);
        seekBar.setMax(1000);        
        seekBar.setProgress(75);
        seekBar.setOnSeekBarChangeListener(new PropertiesOffsetSeekListener(this));
        
        checkBox = (CheckBox)findViewById(R.id.radio_scale);
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new PropertiesFlagCheckListener(this));
        
        seekBar = (SeekBar)findViewById(R.id.seek_down_scale);
        seekBar.setMax(1000);        
        seekBar.setProgress(666);
        seekBar.setOnSeekBarChangeListener(new PropertiesRatioSeekListener(this));     
        
     }
}
