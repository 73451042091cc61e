/*
 * Scales the preview's width when the seek bar is released: the new width is progress / max times
 * the current width. For example, 50 of 100 on 400 pixels gives 200, and releasing at 50 again
 * gives 100.
 */
package com.evdavel.dealer;

import android.widget.SeekBar;


final class PropertiesWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

	private PropertiesActivity activity;

	PropertiesWidthSeekListener(PropertiesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		float s = (float) seekBar.getProgress() / (float) seekBar.getMax();
		activity.i().i((int) (s * (float) activity.i().getWidth()));
		activity.i().requestLayout();
	}
	
}
