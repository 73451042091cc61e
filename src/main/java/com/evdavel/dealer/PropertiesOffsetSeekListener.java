/*
 * Moves the preview's offset on seek-bar release to the same fraction of its width as the bar, so
 * 30 of 100 on a 400-pixel preview gives 120.
 */
package com.evdavel.dealer;

import android.widget.SeekBar;


final class PropertiesOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

	private PropertiesActivity activity;

	PropertiesOffsetSeekListener(PropertiesActivity activity) {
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
		int newOffset = (int) (((float) seekBar.getProgress() / (float) seekBar.getMax()) * (float) activity.i().getWidth());
		activity.i().d(newOffset);
		// invalidate only asks for a redraw, with no new layout pass.
		activity.i().invalidate();
	}
	
}
