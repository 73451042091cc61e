/*
 * Sends the margin bar's position to the sliding menu only when the user releases the bar, not
 * while dragging.
 */
package com.evdavel.dealer;

import android.widget.SeekBar;

final class PropertiesMarginSeekListener implements SeekBar.OnSeekBarChangeListener
{
    private PropertiesActivity activity;

    PropertiesMarginSeekListener(PropertiesActivity a)
    {
        activity = a;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        // Float division gives a fraction from 0 to 1, where integer division would give 0
        // anywhere below the maximum. With max 1000, progress 333 gives 0.333.
        activity.i().a((float)seekBar.getProgress() / (float)seekBar.getMax());
    }
}
