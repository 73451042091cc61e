/*
 * Sets the preview's ratio on seek-bar release to progress / max, a value from 0 to 1; for
 * example, progress 25 of 100 gives 0.25, and dragging alone changes nothing.
 */
package com.evdavel.dealer;

import android.widget.SeekBar;


final class PropertiesRatioSeekListener implements SeekBar.OnSeekBarChangeListener {

	private PropertiesActivity activity;

	PropertiesRatioSeekListener(PropertiesActivity activity) {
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
		activity.i().b((float) seekBar.getProgress() / (float) seekBar.getMax());
	}

}
