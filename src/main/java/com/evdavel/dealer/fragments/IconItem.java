/*
 * Holds the text and icon resource id that IconListAdapter shows for one row.
 */
package com.evdavel.dealer.fragments;

/**
 *  Icon Item
 */ 
final class IconItem {
	public String text;
	public int iconResId;

	public IconItem(SampleListFragment context, String paramText, int paramIcon) {
		this.text = paramText;
		this.iconResId = paramIcon;
	}
}
